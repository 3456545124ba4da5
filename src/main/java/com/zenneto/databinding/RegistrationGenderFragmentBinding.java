/*
 * Declares the binding for the gender selection screen, which holds typed, non-null references to
 * that layout's views and a RegistrationScreenViewModel field. Subclasses must provide
 * setRegistrationScreenViewModel. Callers get an instance through the inflate methods, which
 * inflate registration_gender_fragment and return the matching binding. The constructor passes the
 * root view and the observed-field count to ViewDataBinding, then keeps each view it is given.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.RadioButtonWhiteCustom;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class RegistrationGenderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final TextView launchReset;

  @NonNull
  public final TextView launchSupport;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View promotionalMessageBlank;

  @NonNull
  public final RadioButtonWhiteCustom regGenderBoy;

  @NonNull
  public final ConstraintLayout regGenderBoyBloc;

  @NonNull
  public final TextView regGenderBoyText;

  @NonNull
  public final RadioButtonWhiteCustom regGenderGirl;

  @NonNull
  public final ConstraintLayout regGenderGirlBloc;

  @NonNull
  public final TextView regGenderGirlText;

  @NonNull
  public final StateButtonCustom regGenderNext;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Holds the current view model; subclasses write it in setRegistrationScreenViewModel and read
   * it while binding.
   */
  public RegistrationScreenViewModel mRegistrationScreenViewModel;

  /**
   * Receives the views already resolved from the layout, in a fixed parameter order that any
   * subclass must follow when calling it.
   */
  public RegistrationGenderFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineButton, Guideline guidelineTitle,
      Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, TextView launchReset,
      TextView launchSupport, ConstraintLayout layout, View promotionalMessageBlank,
      RadioButtonWhiteCustom regGenderBoy, ConstraintLayout regGenderBoyBloc,
      TextView regGenderBoyText, RadioButtonWhiteCustom regGenderGirl,
      ConstraintLayout regGenderGirlBloc, TextView regGenderGirlText, StateButtonCustom regGenderNext,
      TextView subtitle, TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
    // register, and the base class sizes its tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineButton = guidelineButton;
    this.guidelineTitle = guidelineTitle;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.launchReset = launchReset;
    this.launchSupport = launchSupport;
    this.layout = layout;
    this.promotionalMessageBlank = promotionalMessageBlank;
    this.regGenderBoy = regGenderBoy;
    this.regGenderBoyBloc = regGenderBoyBloc;
    this.regGenderBoyText = regGenderBoyText;
    this.regGenderGirl = regGenderGirl;
    this.regGenderGirlBloc = regGenderGirlBloc;
    this.regGenderGirlText = regGenderGirlText;
    this.regGenderNext = regGenderNext;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Each subclass decides how the view model is stored and which rebinding it triggers.
   */
  public abstract void setRegistrationScreenViewModel(@Nullable RegistrationScreenViewModel registrationScreenViewModel);

  @NonNull
  public static RegistrationGenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so callers who don't supply one get the
    // app-wide default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass an explicit binding component, which is handed unchanged to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static RegistrationGenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates registration_gender_fragment into root, attaching it only if attachToRoot is true,
    // and returns the binding created for that layout.
    return ViewDataBinding.<RegistrationGenderFragmentBinding>inflateInternal(inflater, R.layout.registration_gender_fragment, root, attachToRoot, component);
  }
}
