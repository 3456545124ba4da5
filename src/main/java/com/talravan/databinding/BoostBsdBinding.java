/*
 * Binds the boost_bsd layout to a holder for its root ConstraintLayout, an animation view, text
 * views, images and a rounded picture container. inflate creates the view tree and passes the root
 * to bind. bind resolves the children by id in a fixed order and returns the holder, or throws
 * once a required child is missing. The layout_2 field is the root itself rather than a looked-up
 * child.
 */
package com.talravan.databinding;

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

import com.talravan.R;
import com.talravan.ui.base.customView.LottieAnimationViewCustom;
import com.talravan.ui.base.customView.RoundedLayout;

public final class BoostBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationViewCustom animation;

  @NonNull
  public final TextView boostPerformanceText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final RoundedLayout pictureContainer;

  @NonNull
  public final TextView resultNext;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  public BoostBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationViewCustom animation, @NonNull TextView boostPerformanceText,
      @NonNull TextView description, @NonNull ConstraintLayout layout_2, @NonNull ImageView picture,
      @NonNull RoundedLayout pictureContainer, @NonNull TextView resultNext,
      @NonNull TextView title, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.animation = animation;
    this.boostPerformanceText = boostPerformanceText;
    this.description = description;
    this.layout_2 = layout_2;
    this.picture = picture;
    this.pictureContainer = pictureContainer;
    this.resultNext = resultNext;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the new root instead of the parent; when attachToParent
    // is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.boost_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostBsdBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error can name the first missing view.
    int id;
    // A break skips the return and leaves id at the failed lookup; for example, a missing
    // picture_container stops the search there, so result_next, title and topBar are never looked
    // up.
    missingId: {
      id = R.id.animation;
      LottieAnimationViewCustom animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.boost_performance_text;
      TextView boostPerformanceText = ViewBindings.findChildViewById(rootView, id);
      if (boostPerformanceText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root fills the layout_2 slot without a lookup, so it cannot trigger the missing-view
      // error; a root that is not a ConstraintLayout throws ClassCastException here instead,
      // before picture is searched.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_container;
      RoundedLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.result_next;
      TextView resultNext = ViewBindings.findChildViewById(rootView, id);
      if (resultNext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // topBar is looked up last, so its id is named only when every earlier child was found.
      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // rootView and layout2 are the same object, passed once as the root and once as layout_2.
      return new BoostBsdBinding((ConstraintLayout) rootView, animation, boostPerformanceText,
          description, layout2, picture, pictureContainer, resultNext, title, topBar);
    }
    // Reached only after a break, and turns the saved id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
