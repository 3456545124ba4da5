/*
 * Binds the rating sheet layout: a root ConstraintLayout with five numbered rows, each made of a
 * container, a percentage text and a progress bar. The layout also has five animation views, a
 * buttons container, a stats container, a title and a top bar image. inflate builds the view tree
 * and hands it to bind, which looks up each child by id in a fixed order. bind then returns a
 * binding holding all of them, or throws a NullPointerException naming the first id it did not
 * find. The instance only stores references and sets no values on the views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

public final class UserRatingBsdBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and the layout field refers to this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Rows are numbered 1 to 5, and each number has a container, a percentage text and a progress
   * bar. bind looks up all three views of one row before moving on to the next row.
   */
  @NonNull
  public final LinearLayout bsdUserRating1;

  @NonNull
  public final TextView bsdUserRating1Percentage;

  @NonNull
  public final ProgressBar bsdUserRating1ProgressBar;

  @NonNull
  public final LinearLayout bsdUserRating2;

  @NonNull
  public final TextView bsdUserRating2Percentage;

  @NonNull
  public final ProgressBar bsdUserRating2ProgressBar;

  @NonNull
  public final LinearLayout bsdUserRating3;

  @NonNull
  public final TextView bsdUserRating3Percentage;

  @NonNull
  public final ProgressBar bsdUserRating3ProgressBar;

  @NonNull
  public final LinearLayout bsdUserRating4;

  @NonNull
  public final TextView bsdUserRating4Percentage;

  @NonNull
  public final ProgressBar bsdUserRating4ProgressBar;

  @NonNull
  public final LinearLayout bsdUserRating5;

  @NonNull
  public final TextView bsdUserRating5Percentage;

  @NonNull
  public final ProgressBar bsdUserRating5ProgressBar;

  @NonNull
  public final LinearLayout bsdUserRatingButtons;

  /**
   * Five animation views, numbered 1 to 5 like the rows. bind requires each one, so a layout that
   * lacks any of them cannot be bound.
   */
  @NonNull
  public final LottieAnimationViewCustom bsdUserRatingImage1;

  @NonNull
  public final LottieAnimationViewCustom bsdUserRatingImage2;

  @NonNull
  public final LottieAnimationViewCustom bsdUserRatingImage3;

  @NonNull
  public final LottieAnimationViewCustom bsdUserRatingImage4;

  @NonNull
  public final LottieAnimationViewCustom bsdUserRatingImage5;

  @NonNull
  public final LinearLayout bsdUserRatingStats;

  @NonNull
  public final TextView bsdUserRatingTitle;

  /**
   * This view is not looked up by id. bind assigns it the root itself, so layout and rootView are
   * the same object in every instance bind returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Looked up last in bind, so it is reported missing only when every earlier view was found.
   */
  @NonNull
  public final ImageView topBar;

  /**
   * Stores all 26 arguments as given, with no checks of its own; bind is the path that ensures
   * each one is non-null. Arguments of the same type, such as the five progress bars or the five
   * animation views, must keep their order, or their values end up in the wrong fields.
   */
  public UserRatingBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bsdUserRating1, @NonNull TextView bsdUserRating1Percentage,
      @NonNull ProgressBar bsdUserRating1ProgressBar, @NonNull LinearLayout bsdUserRating2,
      @NonNull TextView bsdUserRating2Percentage, @NonNull ProgressBar bsdUserRating2ProgressBar,
      @NonNull LinearLayout bsdUserRating3, @NonNull TextView bsdUserRating3Percentage,
      @NonNull ProgressBar bsdUserRating3ProgressBar, @NonNull LinearLayout bsdUserRating4,
      @NonNull TextView bsdUserRating4Percentage, @NonNull ProgressBar bsdUserRating4ProgressBar,
      @NonNull LinearLayout bsdUserRating5, @NonNull TextView bsdUserRating5Percentage,
      @NonNull ProgressBar bsdUserRating5ProgressBar, @NonNull LinearLayout bsdUserRatingButtons,
      @NonNull LottieAnimationViewCustom bsdUserRatingImage1,
      @NonNull LottieAnimationViewCustom bsdUserRatingImage2,
      @NonNull LottieAnimationViewCustom bsdUserRatingImage3,
      @NonNull LottieAnimationViewCustom bsdUserRatingImage4,
      @NonNull LottieAnimationViewCustom bsdUserRatingImage5,
      @NonNull LinearLayout bsdUserRatingStats, @NonNull TextView bsdUserRatingTitle,
      @NonNull ConstraintLayout layout, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.bsdUserRating1 = bsdUserRating1;
    this.bsdUserRating1Percentage = bsdUserRating1Percentage;
    this.bsdUserRating1ProgressBar = bsdUserRating1ProgressBar;
    this.bsdUserRating2 = bsdUserRating2;
    this.bsdUserRating2Percentage = bsdUserRating2Percentage;
    this.bsdUserRating2ProgressBar = bsdUserRating2ProgressBar;
    this.bsdUserRating3 = bsdUserRating3;
    this.bsdUserRating3Percentage = bsdUserRating3Percentage;
    this.bsdUserRating3ProgressBar = bsdUserRating3ProgressBar;
    this.bsdUserRating4 = bsdUserRating4;
    this.bsdUserRating4Percentage = bsdUserRating4Percentage;
    this.bsdUserRating4ProgressBar = bsdUserRating4ProgressBar;
    this.bsdUserRating5 = bsdUserRating5;
    this.bsdUserRating5Percentage = bsdUserRating5Percentage;
    this.bsdUserRating5ProgressBar = bsdUserRating5ProgressBar;
    this.bsdUserRatingButtons = bsdUserRatingButtons;
    this.bsdUserRatingImage1 = bsdUserRatingImage1;
    this.bsdUserRatingImage2 = bsdUserRatingImage2;
    this.bsdUserRatingImage3 = bsdUserRatingImage3;
    this.bsdUserRatingImage4 = bsdUserRatingImage4;
    this.bsdUserRatingImage5 = bsdUserRatingImage5;
    this.bsdUserRatingStats = bsdUserRatingStats;
    this.bsdUserRatingTitle = bsdUserRatingTitle;
    this.layout = layout;
    this.topBar = topBar;
  }

  /**
   * Returns the ConstraintLayout that bind received, typed more narrowly than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRatingBsdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout params from parent without
    // adding it. The addView call below does the attaching, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_rating_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a layout missing a required id fails here instead of at a
    // later use of the field.
    return bind(root);
  }

  @NonNull
  public static UserRatingBsdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either with a break at the first missing view or with the return of
    // the binding. Control reaches the throw below only through a break.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // For example, if the third row's progress bar is absent, id is
      // R.id.bsd_user_rating_3_progress_bar when the message is built.
      id = R.id.bsd_user_rating_1;
      LinearLayout bsdUserRating1 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating1 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_1_percentage;
      TextView bsdUserRating1Percentage = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating1Percentage == null) {
        break missingId;
      }

      // Within a row the order is container, percentage, progress bar. An absent container is
      // reported even when the row's other two views are also absent.
      id = R.id.bsd_user_rating_1_progress_bar;
      ProgressBar bsdUserRating1ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating1ProgressBar == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_2;
      LinearLayout bsdUserRating2 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating2 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_2_percentage;
      TextView bsdUserRating2Percentage = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating2Percentage == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_2_progress_bar;
      ProgressBar bsdUserRating2ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating2ProgressBar == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_3;
      LinearLayout bsdUserRating3 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating3 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_3_percentage;
      TextView bsdUserRating3Percentage = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating3Percentage == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_3_progress_bar;
      ProgressBar bsdUserRating3ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating3ProgressBar == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_4;
      LinearLayout bsdUserRating4 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating4 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_4_percentage;
      TextView bsdUserRating4Percentage = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating4Percentage == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_4_progress_bar;
      ProgressBar bsdUserRating4ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating4ProgressBar == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_5;
      LinearLayout bsdUserRating5 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating5 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_5_percentage;
      TextView bsdUserRating5Percentage = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating5Percentage == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_5_progress_bar;
      ProgressBar bsdUserRating5ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRating5ProgressBar == null) {
        break missingId;
      }

      // After the five rows come the buttons container, the five animation views, the stats
      // container and the title, each with the same null check.
      id = R.id.bsd_user_rating_buttons;
      LinearLayout bsdUserRatingButtons = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingButtons == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_image_1;
      LottieAnimationViewCustom bsdUserRatingImage1 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingImage1 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_image_2;
      LottieAnimationViewCustom bsdUserRatingImage2 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingImage2 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_image_3;
      LottieAnimationViewCustom bsdUserRatingImage3 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingImage3 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_image_4;
      LottieAnimationViewCustom bsdUserRatingImage4 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingImage4 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_image_5;
      LottieAnimationViewCustom bsdUserRatingImage5 = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingImage5 == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_stats;
      LinearLayout bsdUserRatingStats = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingStats == null) {
        break missingId;
      }

      id = R.id.bsd_user_rating_title;
      TextView bsdUserRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bsdUserRatingTitle == null) {
        break missingId;
      }

      // The root is reused as layout instead of being searched for. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, and that happens before topBar
      // is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and again as layout in the second-to-last
      // position.
      return new UserRatingBsdBinding((ConstraintLayout) rootView, bsdUserRating1,
          bsdUserRating1Percentage, bsdUserRating1ProgressBar, bsdUserRating2,
          bsdUserRating2Percentage, bsdUserRating2ProgressBar, bsdUserRating3,
          bsdUserRating3Percentage, bsdUserRating3ProgressBar, bsdUserRating4,
          bsdUserRating4Percentage, bsdUserRating4ProgressBar, bsdUserRating5,
          bsdUserRating5Percentage, bsdUserRating5ProgressBar, bsdUserRatingButtons,
          bsdUserRatingImage1, bsdUserRatingImage2, bsdUserRatingImage3, bsdUserRatingImage4,
          bsdUserRatingImage5, bsdUserRatingStats, bsdUserRatingTitle, layout, topBar);
    }
    // getResourceName gives the full resource name of the failing id, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
