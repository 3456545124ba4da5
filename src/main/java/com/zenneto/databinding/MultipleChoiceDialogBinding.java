/*
 * Holds typed references to the views of the multiple-choice dialog layout: a container, an
 * explanation text, two button texts and two separators. inflate always inflates without
 * attaching, adds the root to the parent itself when asked, then calls bind. bind looks up each
 * child by id in a fixed order and builds the holder only when all six are present. The first
 * missing view ends the lookup, and its resource name goes into a NullPointerException.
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

public final class MultipleChoiceDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final View separatorHorizontal2;

  public MultipleChoiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView explanation,
      @NonNull TextView firstButton, @NonNull TextView secondButton,
      @NonNull View separatorHorizontal, @NonNull View separatorHorizontal2) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.explanation = explanation;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.separatorHorizontal = separatorHorizontal;
    this.separatorHorizontal2 = separatorHorizontal2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind must cast to
    // ConstraintLayout; passing true to the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.multiple_choice_dialog, parent, false);
    if (attachToParent) {
      // The parent is nullable in the signature, but it must be non-null whenever attachToParent
      // is true, because addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleChoiceDialogBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id that
    // failed; for example, if the container and explanation exist but the first button does not,
    // it holds R.id.first_button.
    int id;
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.first_button;
      TextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      TextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      id = R.id.separator_horizontal_2;
      View separatorHorizontal2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new MultipleChoiceDialogBinding((ConstraintLayout) rootView, dialogContainer,
          explanation, firstButton, secondButton, separatorHorizontal, separatorHorizontal2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
