/*
 * Exposes the views of the registration_birthdate_fragment layout as typed final fields (day,
 * month and year SpinnerCustom pickers with their arrow images, the title and subtitle, four
 * guidelines and the Next button) along with the screen's view model. Both inflate methods end in
 * ViewDataBinding.inflateInternal, which returns a concrete subclass whose constructor passes each
 * inflated view up to this one. Callers then hand the view model to setRegistrationScreenViewModel
 * so that the subclass can bind it to the views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SpinnerCustom;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class RegistrationBirthdateFragmentBinding extends ViewDataBinding {
  /**
   * The three SpinnerCustom fields hold the day, month and year choices, and each is paired with
   * its own arrow ImageView declared right after it.
   */
  @NonNull
  public final SpinnerCustom birthdateDateDays;

  @NonNull
  public final ImageView birthdateDateDaysArrow;

  @NonNull
  public final SpinnerCustom birthdateDateMonths;

  @NonNull
  public final ImageView birthdateDateMonthsArrow;

  @NonNull
  public final SpinnerCustom birthdateDateYears;

  @NonNull
  public final ImageView birthdateDateYearsArrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  /**
   * Root of the inflated layout; the concrete binding casts it from slot 0 of its bindings array,
   * while the inner container comes from slot 4.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Next button of the step; the concrete binding enables it only when the registration data
   * reports a birthdate, and routes its clicks to the view model.
   */
  @NonNull
  public final StateButtonCustom regBirthdateNext;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Stays null until setRegistrationScreenViewModel is called; the subclass reads it both when
   * rebinding and when the Next button is clicked.
   */
  public RegistrationScreenViewModel mRegistrationScreenViewModel;

  public RegistrationBirthdateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpinnerCustom birthdateDateDays, ImageView birthdateDateDaysArrow,
      SpinnerCustom birthdateDateMonths, ImageView birthdateDateMonthsArrow,
      SpinnerCustom birthdateDateYears, ImageView birthdateDateYearsArrow,
      ConstraintLayout container, Guideline guidelineButton, Guideline guidelineTitle,
      Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, ConstraintLayout layout,
      StateButtonCustom regBirthdateNext, TextView subtitle, TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable objects this binding may watch;
    // the birthdate subclass passes 1, for its single LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdateDateDays = birthdateDateDays;
    this.birthdateDateDaysArrow = birthdateDateDaysArrow;
    this.birthdateDateMonths = birthdateDateMonths;
    this.birthdateDateMonthsArrow = birthdateDateMonthsArrow;
    this.birthdateDateYears = birthdateDateYears;
    this.birthdateDateYearsArrow = birthdateDateYearsArrow;
    this.container = container;
    this.guidelineButton = guidelineButton;
    this.guidelineTitle = guidelineTitle;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.layout = layout;
    this.regBirthdateNext = regBirthdateNext;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setRegistrationScreenViewModel(
      @Nullable RegistrationScreenViewModel registrationScreenViewModel);

  @NonNull
  public static RegistrationBirthdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, so callers need only the inflater, the
    // parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationBirthdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
    // new view is added to it.
    return ViewDataBinding.<RegistrationBirthdateFragmentBinding>inflateInternal(inflater, R.layout.registration_birthdate_fragment, root, attachToRoot, component);
  }
}
