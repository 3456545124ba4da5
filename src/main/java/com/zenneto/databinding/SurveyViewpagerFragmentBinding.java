/*
 * Binds the survey pager fragment layout: an error text, a progress bar, a link text and a
 * recycler view inside a root ConstraintLayout. inflate builds the view tree detached, attaches it
 * only on request, and hands the root to bind. bind searches the descendants for the four ids in a
 * fixed order and returns a binding only when all of them are found. Otherwise it throws an
 * exception naming the first missing id.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class SurveyViewpagerFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView surveyLink;

  @NonNull
  public final RecyclerView surveyRecyclerview;

  public SurveyViewpagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ProgressBar loader, @NonNull TextView surveyLink,
      @NonNull RecyclerView surveyRecyclerview) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.loader = loader;
    this.surveyLink = surveyLink;
    this.surveyRecyclerview = surveyRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. If attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.survey_viewpager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyViewpagerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // This lookup comes second. If both the error text and the loader are absent, the exception
      // names only error_text.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.survey_link;
      TextView surveyLink = ViewBindings.findChildViewById(rootView, id);
      if (surveyLink == null) {
        break missingId;
      }

      id = R.id.survey_recyclerview;
      RecyclerView surveyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (surveyRecyclerview == null) {
        break missingId;
      }

      // The lookups above do not check the root's type. A layout whose root is another ViewGroup
      // fails here with ClassCastException.
      return new SurveyViewpagerFragmentBinding((ConstraintLayout) rootView, errorText, loader,
          surveyLink, surveyRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
