/*
 * Abstract data-binding holder for a profile ratings block. It holds a title, an information text
 * with an image button, and five rating rows. Each row is made of a container, a nested texts
 * container, a label, a percentage text and a progress bar. The constructor only stores the
 * located views, the Rating to show arrives through the abstract setRating, and inflate builds a
 * concrete binding from the layout profile_view_ratings.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.user.rating.Rating;

public abstract class ProfileViewRatingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView information;

  /**
   * Image next to the information text; no click handling is attached in this class.
   */
  @NonNull
  public final ImageView informationButton;

  /**
   * Row 1 begins here: its outer container, followed by its label, percentage text, progress bar
   * and inner texts container. Rows 2 to 5 below repeat this same five-view shape.
   */
  @NonNull
  public final ConstraintLayout profileUserRating1;

  @NonNull
  public final TextView profileUserRating1Label;

  @NonNull
  public final TextView profileUserRating1Percentage;

  @NonNull
  public final ProgressBar profileUserRating1ProgressBar;

  /**
   * Inner container grouping row 1's label and percentage, separate from the outer row container.
   */
  @NonNull
  public final ConstraintLayout profileUserRating1Texts;

  @NonNull
  public final ConstraintLayout profileUserRating2;

  @NonNull
  public final TextView profileUserRating2Label;

  @NonNull
  public final TextView profileUserRating2Percentage;

  @NonNull
  public final ProgressBar profileUserRating2ProgressBar;

  @NonNull
  public final ConstraintLayout profileUserRating2Texts;

  @NonNull
  public final ConstraintLayout profileUserRating3;

  @NonNull
  public final TextView profileUserRating3Label;

  @NonNull
  public final TextView profileUserRating3Percentage;

  @NonNull
  public final ProgressBar profileUserRating3ProgressBar;

  @NonNull
  public final ConstraintLayout profileUserRating3Texts;

  @NonNull
  public final ConstraintLayout profileUserRating4;

  @NonNull
  public final TextView profileUserRating4Label;

  @NonNull
  public final TextView profileUserRating4Percentage;

  @NonNull
  public final ProgressBar profileUserRating4ProgressBar;

  @NonNull
  public final ConstraintLayout profileUserRating4Texts;

  @NonNull
  public final ConstraintLayout profileUserRating5;

  @NonNull
  public final TextView profileUserRating5Label;

  @NonNull
  public final TextView profileUserRating5Percentage;

  @NonNull
  public final ProgressBar profileUserRating5ProgressBar;

  @NonNull
  public final ConstraintLayout profileUserRating5Texts;

  /**
   * Header text of the whole block, passed as the last constructor argument.
   */
  @NonNull
  public final TextView title;

  /**
   * Not assigned anywhere in this class; it holds null until something outside it writes a value,
   * such as an implementation of setRating.
   */
  public Rating mRating;

  /**
   * Arguments arrive row by row in the same order as the fields. Swapping two arguments of the
   * same type would still compile but wire the wrong view, so the caller's order must match.
   */
  public ProfileViewRatingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView information, ImageView informationButton, ConstraintLayout profileUserRating1,
      TextView profileUserRating1Label, TextView profileUserRating1Percentage,
      ProgressBar profileUserRating1ProgressBar, ConstraintLayout profileUserRating1Texts,
      ConstraintLayout profileUserRating2, TextView profileUserRating2Label,
      TextView profileUserRating2Percentage, ProgressBar profileUserRating2ProgressBar,
      ConstraintLayout profileUserRating2Texts, ConstraintLayout profileUserRating3,
      TextView profileUserRating3Label, TextView profileUserRating3Percentage,
      ProgressBar profileUserRating3ProgressBar, ConstraintLayout profileUserRating3Texts,
      ConstraintLayout profileUserRating4, TextView profileUserRating4Label,
      TextView profileUserRating4Percentage, ProgressBar profileUserRating4ProgressBar,
      ConstraintLayout profileUserRating4Texts, ConstraintLayout profileUserRating5,
      TextView profileUserRating5Label, TextView profileUserRating5Percentage,
      ProgressBar profileUserRating5ProgressBar, ConstraintLayout profileUserRating5Texts,
      TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.information = information;
    this.informationButton = informationButton;
    this.profileUserRating1 = profileUserRating1;
    this.profileUserRating1Label = profileUserRating1Label;
    this.profileUserRating1Percentage = profileUserRating1Percentage;
    this.profileUserRating1ProgressBar = profileUserRating1ProgressBar;
    this.profileUserRating1Texts = profileUserRating1Texts;
    this.profileUserRating2 = profileUserRating2;
    this.profileUserRating2Label = profileUserRating2Label;
    this.profileUserRating2Percentage = profileUserRating2Percentage;
    this.profileUserRating2ProgressBar = profileUserRating2ProgressBar;
    this.profileUserRating2Texts = profileUserRating2Texts;
    this.profileUserRating3 = profileUserRating3;
    this.profileUserRating3Label = profileUserRating3Label;
    this.profileUserRating3Percentage = profileUserRating3Percentage;
    this.profileUserRating3ProgressBar = profileUserRating3ProgressBar;
    this.profileUserRating3Texts = profileUserRating3Texts;
    this.profileUserRating4 = profileUserRating4;
    this.profileUserRating4Label = profileUserRating4Label;
    this.profileUserRating4Percentage = profileUserRating4Percentage;
    this.profileUserRating4ProgressBar = profileUserRating4ProgressBar;
    this.profileUserRating4Texts = profileUserRating4Texts;
    this.profileUserRating5 = profileUserRating5;
    this.profileUserRating5Label = profileUserRating5Label;
    this.profileUserRating5Percentage = profileUserRating5Percentage;
    this.profileUserRating5ProgressBar = profileUserRating5ProgressBar;
    this.profileUserRating5Texts = profileUserRating5Texts;
    this.title = title;
  }

  /**
   * Abstract, so the concrete binding decides how a Rating maps onto the five rows; the parameter
   * is nullable, so an implementation has to accept null.
   */
  public abstract void setRating(@Nullable Rating rating);

  @NonNull
  public static ProfileViewRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back on the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileViewRatingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container; the type argument fixes the returned binding type.
    return ViewDataBinding.<ProfileViewRatingsBinding>inflateInternal(inflater, R.layout.profile_view_ratings, null, false, component);
  }
}
