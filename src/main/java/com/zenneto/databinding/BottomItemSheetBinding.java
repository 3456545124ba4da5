/*
 * Wraps a clickable row layout holding a separator and a text view. inflate and bind produce the
 * wrapper, and bind throws when either child is missing.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class BottomItemSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout sheetBtn;

  @NonNull
  public final TextView text;

  public BottomItemSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull ConstraintLayout sheetBtn, @NonNull TextView text) {
    this.rootView = rootView;
    this.separator = separator;
    this.sheetBtn = sheetBtn;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomItemSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut uses no parent and no attaching, so inflation gives the root no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomItemSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_item_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomItemSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // sheetBtn is the root view cast, not a looked-up child, so it can never be the missing
      // view.
      ConstraintLayout sheetBtn = (ConstraintLayout) rootView;

      // The text id comes from a different R class than the separator's id. If this view is
      // missing, id keeps this value for the error message.
      id = com.appsflyer.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new BottomItemSheetBinding((ConstraintLayout) rootView, separator, sheetBtn, text);
    }
    // Reports the first missing view by resource name, for example the separator if that lookup
    // failed, since later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
