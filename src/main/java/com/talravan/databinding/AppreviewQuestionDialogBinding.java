/*
 * Binds the appreview_question_dialog layout to a holder that keeps the root ConstraintLayout and
 * seven child views as final fields. inflate creates the view tree and passes its root to bind.
 * bind looks up each child by id in a fixed order and either builds the holder or throws with the
 * name of the first id it could not find. The fields are set once in the constructor and are the
 * only state.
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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters while still
    // returning the new root rather than the parent, which bind needs; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.appreview_question_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppreviewQuestionDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error can name the first missing view.
    int id;
    // Any break leaves this block with id still holding the lookup that failed; for example, if
    // appreview_no is absent, control jumps past the return with id equal to R.id.appreview_no.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new AppreviewQuestionDialogBinding((ConstraintLayout) rootView, appreviewDesc,
          appreviewNo, appreviewPseudo, appreviewYes, dialogContainer, separatorHorizontal,
          separatorVertical);
    }
    // Reached only through a break, so the thrown message carries the full resource name of the
    // missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
