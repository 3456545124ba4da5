/*
 * Binds one survey pager item row: question and answer texts plus a check image under a
 * ConstraintLayout root. inflate and bind work as a pair. inflate produces a detached tree, and
 * bind resolves answer, check and question in that order before building the instance.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class SurveyViewpagerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView question;

  public SurveyViewpagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer,
      @NonNull ImageView check, @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.check = check;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item's own root rather than the parent. That matters
    // because bind needs the item's root to find children and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.survey_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyViewpagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.check;
      // findChildViewById is generic. If the view under this id has another type, the failure is a
      // ClassCastException at this assignment, not a null.
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new SurveyViewpagerItemBinding((ConstraintLayout) rootView, answer, check, question);
    }
    // Reached only after a break, so id holds the lookup that failed, never one that succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
