/*
 * Gives typed access to the views of the appreview question dialog layout inside a root
 * ConstraintLayout: a description, three texts named no, pseudo and yes, an inner container and
 * two separators. inflate builds the view and hands it to bind, which must find every child or
 * throw, so a returned binding always has all fields set.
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

public final class AppreviewQuestionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom appreviewDesc;

  @NonNull
  public final TextView appreviewNo;

  @NonNull
  public final TextView appreviewPseudo;

  @NonNull
  public final TextView appreviewYes;

  /**
   * A separate view from rootView: an inner ConstraintLayout looked up by its own id.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final View separatorVertical;

  public AppreviewQuestionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom appreviewDesc, @NonNull TextView appreviewNo,
      @NonNull TextView appreviewPseudo, @NonNull TextView appreviewYes,
      @NonNull ConstraintLayout dialogContainer, @NonNull View separatorHorizontal,
      @NonNull View separatorVertical) {
    this.rootView = rootView;
    this.appreviewDesc = appreviewDesc;
    this.appreviewNo = appreviewNo;
    this.appreviewPseudo = appreviewPseudo;
    this.appreviewYes = appreviewYes;
    this.dialogContainer = dialogContainer;
    this.separatorHorizontal = separatorHorizontal;
    this.separatorVertical = separatorVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppreviewQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout params come from parent, then adds the view only
    // when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.appreview_question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppreviewQuestionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in a fixed order, and the first absent one breaks out of the block.
    // Example: if appreview_yes is missing, id still equals R.id.appreview_yes, so the message
    // names that entry even when later views are missing too.
    missingId: {
      id = R.id.appreview_desc;
      TextViewCustom appreviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (appreviewDesc == null) {
        break missingId;
      }

      id = R.id.appreview_no;
      TextView appreviewNo = ViewBindings.findChildViewById(rootView, id);
      if (appreviewNo == null) {
        break missingId;
      }

      id = R.id.appreview_pseudo;
      TextView appreviewPseudo = ViewBindings.findChildViewById(rootView, id);
      if (appreviewPseudo == null) {
        break missingId;
      }

      id = R.id.appreview_yes;
      TextView appreviewYes = ViewBindings.findChildViewById(rootView, id);
      if (appreviewYes == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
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

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new AppreviewQuestionDialogBinding((ConstraintLayout) rootView, appreviewDesc,
          appreviewNo, appreviewPseudo, appreviewYes, dialogContainer, separatorHorizontal,
          separatorVertical);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
