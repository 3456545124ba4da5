/*
 * Gives references to the views of the long-text dialog layout: a container, the text, a separator
 * and an ok button. inflate builds the layout and passes its root to bind, which finds the four
 * children in order and throws naming the first missing id.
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

public final class LongtextDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final TextView text;

  public LongtextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView ok,
      @NonNull View separatorHorizontal, @NonNull TextView text) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.ok = ok;
    this.separatorHorizontal = separatorHorizontal;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongtextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.longtext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongtextDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the throw, and id still holds the failing value. The return runs
    // only when all four views were found.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      // The id comes from com.appsflyer.R. The match is numeric, so it must equal the text id in
      // the inflated layout.
      id = com.appsflyer.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // after the lookups pass.
      return new LongtextDialogBinding((ConstraintLayout) rootView, dialogContainer, ok,
          separatorHorizontal, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
