/*
 * Holds typed references to the views of the ok_dialog layout so callers reach them through final
 * fields instead of repeated lookups. inflate builds the layout's view tree without attaching it,
 * adds it to the parent only on request, and passes the root to bind. bind searches the root's
 * children for five required ids in a fixed order and builds the holder only when every one is
 * found; otherwise it throws. The root itself is cast to ConstraintLayout and returned by getRoot.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.TextViewCustom;

public final class OkDialogBinding implements ViewBinding {
  /**
   * The view given to bind, cast rather than looked up, so it is the only field never checked
   * against a child id.
   */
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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater derive layout params from
    // the parent while leaving attachment to the flag; when attachToParent is true, parent must
    // not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ok_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OkDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.text;
      TextViewCustom text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OkDialogBinding((ConstraintLayout) rootView, dialogContainer, ok,
          separatorHorizontal, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
