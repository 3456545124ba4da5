/*
 * View binding for the picture_edit_rule_bsd layout: the root ConstraintLayout, a container, two
 * vertical guidelines, the rules and title text views and a top bar image. inflate always inflates
 * without attaching, adds the view to the parent if asked, and then hands it to bind. bind looks
 * up each child by id and builds the binding. It fails fast with a NullPointerException that names
 * the first missing id, so the layout must keep all six child ids.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class PictureEditRuleBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  /**
   * Same object as rootView; bind reuses the cast root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView rules;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  public PictureEditRuleBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalStart, @NonNull ConstraintLayout layout,
      @NonNull TextView rules, @NonNull TextView title, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.container = container;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.layout = layout;
    this.rules = rules;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureEditRuleBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated view itself rather than the parent,
    // which is what bind needs as its root.
    View root = inflater.inflate(R.layout.picture_edit_rule_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureEditRuleBsdBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so that after a break the error names exactly the view
    // that was missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the return and
    // reaching the throw below; the order of the checks decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_end;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical_end);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_start;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, R.id.guideline_vertical_start);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      // The root itself serves as this view, so there is no lookup or null check; a root of
      // another type fails here with a ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rules;
      TextView rules = ViewBindings.findChildViewById(rootView, R.id.rules);
      if (rules == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      return new PictureEditRuleBsdBinding((ConstraintLayout) rootView, container,
          guidelineVerticalEnd, guidelineVerticalStart, layout, rules, title, topBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
