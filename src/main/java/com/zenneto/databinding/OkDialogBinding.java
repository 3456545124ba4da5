/*
 * View binding for the ok_dialog layout, exposing the dialog container, OK view, separator, text
 * and title under a ConstraintLayout root. inflate creates the tree without attaching it, adds the
 * root to the parent only when asked, then hands the root to bind. bind looks up each required
 * child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;

public final class OkDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final TextViewCustom text;

  @NonNull
  public final TextView title;

  public OkDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView ok,
      @NonNull View separatorHorizontal, @NonNull TextViewCustom text, @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.ok = ok;
    this.separatorHorizontal = separatorHorizontal;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the return value as the
    // layout root rather than the parent, which bind needs. The parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.ok_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OkDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor with id still holding
    // the missing view's id. The checks run in order, so only the first absent view is reported.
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

      id = com.appsflyer.R.id.text;
      TextViewCustom text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new OkDialogBinding((ConstraintLayout) rootView, dialogContainer, ok,
          separatorHorizontal, text, title);
    }
    // getResourceName turns the numeric id into its full package:type/name string. For example, a
    // missing ok view reports the ok id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
