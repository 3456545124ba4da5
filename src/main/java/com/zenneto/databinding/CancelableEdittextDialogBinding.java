/*
 * Holds direct references to the views of the cancelable edittext dialog layout, so callers reach
 * the title, the text field, the two buttons and the separators without looking them up again.
 * inflate builds R.layout.cancelable_edittext_dialog and hands the root to bind, which looks up
 * each child by id and either returns a binding or throws with the name of the first id it could
 * not find. The fields are final and set once in the constructor, so a binding keeps the views of
 * the tree it was made from.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class CancelableEdittextDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final View separatorVertical;

  @NonNull
  public final TextView title;

  public CancelableEdittextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptButton, @NonNull TextView cancelButton,
      @NonNull ConstraintLayout dialogContainer, @NonNull EditText edittext,
      @NonNull View separatorHorizontal, @NonNull View separatorVertical,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
    this.edittext = edittext;
    this.separatorHorizontal = separatorHorizontal;
    this.separatorVertical = separatorVertical;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelableEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies LayoutParams here; attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cancelable_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelableEdittextDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just searched
    // for; only a complete set of views reaches the return.
    missingId: {
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // This id, like the title id below, is read from a second R class, so the lookup succeeds
      // only if the layout's view carries that same integer id.
      id = com.appsflyer.R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      id = R.id.separator_vertical;
      View separatorVertical = ViewBindings.findChildViewById(rootView, id);
      if (separatorVertical == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CancelableEdittextDialogBinding((ConstraintLayout) rootView, acceptButton,
          cancelButton, dialogContainer, edittext, separatorHorizontal, separatorVertical, title);
    }
    // Runs only after a break; getResourceName turns the int into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
