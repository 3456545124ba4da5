/*
 * Declares the binding holder for one survey choice row. It keeps the row's choice TextView plus
 * the current Choice and SurveyScreenViewModel, and leaves both setters to a subclass. Instances
 * come from inflate, which passes R.layout.matching_survey_choice_item to
 * ViewDataBinding.inflateInternal; the three-argument form supplies DataBindingUtil's default
 * component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.survey.Choice;
import com.zenneto.ui.survey.SurveyScreenViewModel;

public abstract class MatchingSurveyChoiceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView matchingSurveyChoice;

  /**
   * Choice shown by this row, which may be null; subclasses read it when rebinding and again when
   * the row is tapped.
   */
  public Choice mChoice;

  public SurveyScreenViewModel mSurveyScreenViewModel;

  public MatchingSurveyChoiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView matchingSurveyChoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchingSurveyChoice = matchingSurveyChoice;
  }

  public abstract void setChoice(@Nullable Choice choice);

  public abstract void setSurveyScreenViewModel(@Nullable SurveyScreenViewModel surveyScreenViewModel);

  @NonNull
  public static MatchingSurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MatchingSurveyChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root group only supplies layout parameters for the inflated row.
    return ViewDataBinding.<MatchingSurveyChoiceItemBinding>inflateInternal(inflater, R.layout.matching_survey_choice_item, root, attachToRoot, component);
  }
}
