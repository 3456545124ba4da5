/*
 * View binding for the onboarding_fragment layout, holding the progress bar, content frame, four
 * guidelines, next button, skip area and toolbar under a ConstraintLayout root. inflate builds the
 * tree detached, attaches it to the parent only when asked, and passes it to bind. bind resolves
 * all nine children by id in a fixed order and builds the binding only when every one is present.
 * Otherwise it throws a NullPointerException naming the missing id.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;

public final class OnboardingFragmentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar completionProgress;

  @NonNull
  public final FrameLayout container;

  /**
   * The four Guideline fields are invisible ConstraintLayout anchors that draw nothing, yet bind
   * still requires each of them to be present.
   */
  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final StateButtonCustom next;

  @NonNull
  public final ConstraintLayout skip;

  @NonNull
  public final Toolbar toolbar;

  public OnboardingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar completionProgress, @NonNull FrameLayout container,
      @NonNull Guideline guidelineButton, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull StateButtonCustom next, @NonNull ConstraintLayout skip,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.completionProgress = completionProgress;
    this.container = container;
    this.guidelineButton = guidelineButton;
    this.guidelineTop = guidelineTop;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.next = next;
    this.skip = skip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the XML layout params be resolved against it even though attach is
    // false. The parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches rootView's descendants. id is reassigned before every lookup so that,
    // after a break, it names the view that was not found.
    missingId: {
      id = R.id.completion_progress;
      ProgressBar completionProgress = ViewBindings.findChildViewById(rootView, id);
      if (completionProgress == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_button;
      Guideline guidelineButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButton == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_end;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_start;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.next;
      // findChildViewById casts to the declared type, so the layout must declare StateButtonCustom
      // for this id or the assignment throws ClassCastException.
      StateButtonCustom next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      ConstraintLayout skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded. The root cast requires the layout's
      // top element to be a ConstraintLayout.
      return new OnboardingFragmentBinding((ConstraintLayout) rootView, completionProgress,
          container, guidelineButton, guidelineTop, guidelineVerticalEnd, guidelineVerticalStart,
          next, skip, toolbar);
    }
    // Example: if the toolbar is absent, id still equals R.id.toolbar and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
