/*
 * Declares the abstract data-binding base for a birthdate-editing screen. It keeps final
 * references to a toolbar, a title, a date block and three dropdowns for day, month and year, each
 * with an arrow image. inflate passes the birthdate layout id to ViewDataBinding.inflateInternal,
 * which creates the concrete binding that fills these fields through the constructor.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SpinnerCustom;

public abstract class ProfileEditBirthdateFragmentBinding extends ViewDataBinding {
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
  public final ConstraintLayout dateBloc;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive in the order the fields are declared; _localFieldCount is how many observable
   * slots the subclass tracks.
   */
  public ProfileEditBirthdateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpinnerCustom birthdateDateDays, ImageView birthdateDateDaysArrow,
      SpinnerCustom birthdateDateMonths, ImageView birthdateDateMonthsArrow,
      SpinnerCustom birthdateDateYears, ImageView birthdateDateYearsArrow,
      ConstraintLayout dateBloc, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdateDateDays = birthdateDateDays;
    this.birthdateDateDaysArrow = birthdateDateDaysArrow;
    this.birthdateDateMonths = birthdateDateMonths;
    this.birthdateDateMonthsArrow = birthdateDateMonthsArrow;
    this.birthdateDateYears = birthdateDateYears;
    this.birthdateDateYearsArrow = birthdateDateYearsArrow;
    this.dateBloc = dateBloc;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileEditBirthdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileEditBirthdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id selects the concrete binding; parent and attachToParent are passed through
    // unchanged.
    return ViewDataBinding.<ProfileEditBirthdateFragmentBinding>inflateInternal(inflater, R.layout.profile_edit_birthdate_fragment, parent, attachToParent, component);
  }
}
