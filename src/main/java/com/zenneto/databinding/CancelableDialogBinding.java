/*
 * Gives typed access to a confirm-or-cancel dialog layout: accept and cancel text views, an
 * explanation text, a container and two separator views. inflate creates the layout and passes it
 * to bind. bind looks the six children up in a fixed order, stops at the first one that is missing
 * and throws with its resource name.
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

public final class CancelableDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * This is a child of the root found by id rather than the root itself, so its absence makes bind
   * fail.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView explainationText;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final View separatorVertical;

  public CancelableDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptButton,
      @NonNull TextView cancelButton, @NonNull ConstraintLayout dialogContainer,
      @NonNull TextView explainationText, @NonNull View separatorHorizontal,
      @NonNull View separatorVertical) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
    this.explainationText = explainationText;
    this.separatorHorizontal = separatorHorizontal;
    this.separatorVertical = separatorVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation with addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cancelable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelableDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, and a null result breaks out of the labeled block with id naming
    // the missing view. For example, if only separatorVertical is absent, the first five lookups
    // succeed and the message names separator_vertical.
    int id;
    missingId: {
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The cancel button id is read from a different R class than the other five lookups.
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

      id = R.id.explaination_text;
      TextView explainationText = ViewBindings.findChildViewById(rootView, id);
      if (explainationText == null) {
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

      return new CancelableDialogBinding((ConstraintLayout) rootView, acceptButton, cancelButton,
          dialogContainer, explainationText, separatorHorizontal, separatorVertical);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
