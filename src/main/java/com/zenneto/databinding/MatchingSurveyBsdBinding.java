/*
 * Declares the data-binding holder for the matching survey layout. It keeps a final reference to
 * each bound view and the current SurveyScreenViewModel, and leaves the view model setter to a
 * subclass. The constructor only stores the views it is handed, so callers get an instance through
 * inflate, which passes R.layout.matching_survey_bsd to ViewDataBinding.inflateInternal and
 * returns the typed binding. The three-argument inflate forwards to the four-argument one with
 * DataBindingUtil's default component, so both paths end in the same inflation.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;
import com.zenneto.ui.survey.SurveyScreenViewModel;

public abstract class MatchingSurveyBsdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final RecyclerView choices;

  @NonNull
  public final ConstraintLayout completeContainer;

  @NonNull
  public final TextView completeDesc;

  @NonNull
  public final TextView completeTitle;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ProgressBar matchingSurveyCompletionProgress;

  @NonNull
  public final TextViewCustom matchingSurveyCompletionText;

  @NonNull
  public final ConstraintLayout nextButton;

  @NonNull
  public final ConstraintLayout previousButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  /**
   * Last view model passed to setSurveyScreenViewModel, which may be null; subclasses read this
   * field when rebinding and again when a click arrives, so a later assignment takes effect for
   * later clicks.
   */
  public SurveyScreenViewModel mSurveyScreenViewModel;

  public MatchingSurveyBsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttons, RecyclerView choices, ConstraintLayout completeContainer,
      TextView completeDesc, TextView completeTitle, TextView finishButton, ConstraintLayout layout,
      ProgressBar loader, ProgressBar matchingSurveyCompletionProgress,
      TextViewCustom matchingSurveyCompletionText, ConstraintLayout nextButton,
      ConstraintLayout previousButton, TextView title, ImageView topBar) {
    // The local field count tells ViewDataBinding how many observed LiveData or observable fields
    // this binding can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.choices = choices;
    this.completeContainer = completeContainer;
    this.completeDesc = completeDesc;
    this.completeTitle = completeTitle;
    this.finishButton = finishButton;
    this.layout = layout;
    this.loader = loader;
    this.matchingSurveyCompletionProgress = matchingSurveyCompletionProgress;
    this.matchingSurveyCompletionText = matchingSurveyCompletionText;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.title = title;
    this.topBar = topBar;
  }

  /**
   * Implementations store the argument and schedule a rebind; null is allowed and leaves the bound
   * views showing default values.
   */
  public abstract void setSurveyScreenViewModel(@Nullable SurveyScreenViewModel surveyScreenViewModel);

  @NonNull
  public static MatchingSurveyBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatchingSurveyBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root group only supplies layout parameters, and the inflated
    // layout's own binding is returned cast to this type.
    return ViewDataBinding.<MatchingSurveyBsdBinding>inflateInternal(inflater, R.layout.matching_survey_bsd, root, attachToRoot, component);
  }
}
