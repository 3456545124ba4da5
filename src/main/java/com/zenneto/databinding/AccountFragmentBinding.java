/*
 * Declares typed, final references to the views of the account_fragment layout, plus two
 * view-model slots. Callers obtain an instance through inflate, which asks the data-binding
 * runtime to inflate the layout and create the matching concrete binding. The view fields are
 * assigned once in the constructor and never change afterwards. View models are handed in through
 * two abstract setters, whose bodies live in the concrete class, so how their values reach the
 * views is not defined here.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.GlobalScreenViewModel;
import com.zenneto.ui.account.AccountScreenViewModel;
import com.zenneto.ui.base.customView.TextViewCustom;

/**
 * Being abstract, this type cannot be built directly; inflateInternal returns a concrete subclass
 * that implements the two setters.
 */
public abstract class AccountFragmentBinding extends ViewDataBinding {
  /**
   * Every view field below is final and marked non-null, and each matches a view in the layout.
   * The constructor stores whatever it receives without checking it.
   */
  @NonNull
  public final TextView accountBirthdate;

  @NonNull
  public final LinearLayout accountBirthdateContainer;

  @NonNull
  public final TextViewCustom accountCookiesPolicy;

  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final LinearLayout accountEmailSettings;

  @NonNull
  public final LinearLayout accountEmailSettingsContainer;

  @NonNull
  public final TextViewCustom accountGeneralConditionOfUse;

  @NonNull
  public final TextViewCustom accountLegalNotices;

  @NonNull
  public final TextView accountPassword;

  @NonNull
  public final LinearLayout accountPersonalDataBloc;

  @NonNull
  public final TextViewCustom accountPrivacyExplanation;

  @NonNull
  public final TextViewCustom accountPrivacyPolicy;

  @NonNull
  public final LinearLayout accountPushSettings;

  @NonNull
  public final LinearLayout accountPushSettingsContainer;

  @NonNull
  public final LinearLayout accountSubBloc;

  @NonNull
  public final ImageView accountSubBlocArrow;

  @NonNull
  public final LinearLayout accountSubBoostsBloc;

  @NonNull
  public final TextView accountSubBoostsNb;

  @NonNull
  public final LinearLayout accountSubCharmsBloc;

  @NonNull
  public final TextView accountSubCharmsByPeriod;

  @NonNull
  public final LinearLayout accountSubCharmsExtraBloc;

  @NonNull
  public final TextView accountSubCharmsExtraNb;

  @NonNull
  public final TextView accountSubCharmsNb;

  @NonNull
  public final TextView accountSubExpiration;

  @NonNull
  public final LinearLayout accountSubExpirationBloc;

  @NonNull
  public final TextView accountSubName;

  @NonNull
  public final LinearLayout accountSubNameBloc;

  @NonNull
  public final TextViewCustom accountSupportAccountDeactivation;

  @NonNull
  public final TextViewCustom accountSupportAccountDeletion;

  @NonNull
  public final ImageView accountSupportArrow;

  @NonNull
  public final TextViewCustom accountSupportManageSubscription;

  @NonNull
  public final TextView accountSupportTitle;

  @NonNull
  public final ConstraintLayout accountTrackingSettings;

  @NonNull
  public final ImageView accountTrackingSettingsArrow;

  @NonNull
  public final ConstraintLayout activityDevSettings;

  @NonNull
  public final ImageView activityDevSettingsArrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Public and mutable, unlike the view fields. Nothing in this class assigns it, so it stays null
   * unless an implementation or caller sets it.
   */
  public GlobalScreenViewModel mGlobalViewModel;

  /**
   * Follows the same rule as mGlobalViewModel: only code outside this class assigns it, so reading
   * it before any assignment yields null.
   */
  public AccountScreenViewModel mAccountScreenViewModel;

  /**
   * Receives the binding component, the root view and the count of local observable fields, which
   * all go to ViewDataBinding, followed by one view per field in declaration order.
   */
  public AccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountBirthdate, LinearLayout accountBirthdateContainer,
      TextViewCustom accountCookiesPolicy, TextView accountEmail,
      LinearLayout accountEmailSettings, LinearLayout accountEmailSettingsContainer,
      TextViewCustom accountGeneralConditionOfUse, TextViewCustom accountLegalNotices,
      TextView accountPassword, LinearLayout accountPersonalDataBloc,
      TextViewCustom accountPrivacyExplanation, TextViewCustom accountPrivacyPolicy,
      LinearLayout accountPushSettings, LinearLayout accountPushSettingsContainer,
      LinearLayout accountSubBloc, ImageView accountSubBlocArrow,
      LinearLayout accountSubBoostsBloc, TextView accountSubBoostsNb,
      LinearLayout accountSubCharmsBloc, TextView accountSubCharmsByPeriod,
      LinearLayout accountSubCharmsExtraBloc, TextView accountSubCharmsExtraNb,
      TextView accountSubCharmsNb, TextView accountSubExpiration,
      LinearLayout accountSubExpirationBloc, TextView accountSubName,
      LinearLayout accountSubNameBloc, TextViewCustom accountSupportAccountDeactivation,
      TextViewCustom accountSupportAccountDeletion, ImageView accountSupportArrow,
      TextViewCustom accountSupportManageSubscription, TextView accountSupportTitle,
      ConstraintLayout accountTrackingSettings, ImageView accountTrackingSettingsArrow,
      ConstraintLayout activityDevSettings, ImageView activityDevSettingsArrow,
      LinearLayout container, Toolbar toolbar, TextView toolbarTitle) {
    // Hands the component, the root view and the local field count to ViewDataBinding before any
    // field here is assigned; the superclass uses the count when it sets up observation of local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment pairs a parameter with the field of the same name; swapping two arguments of
    // the same type would bind the wrong view without any error.
    this.accountBirthdate = accountBirthdate;
    this.accountBirthdateContainer = accountBirthdateContainer;
    this.accountCookiesPolicy = accountCookiesPolicy;
    this.accountEmail = accountEmail;
    this.accountEmailSettings = accountEmailSettings;
    this.accountEmailSettingsContainer = accountEmailSettingsContainer;
    this.accountGeneralConditionOfUse = accountGeneralConditionOfUse;
    this.accountLegalNotices = accountLegalNotices;
    this.accountPassword = accountPassword;
    this.accountPersonalDataBloc = accountPersonalDataBloc;
    this.accountPrivacyExplanation = accountPrivacyExplanation;
    this.accountPrivacyPolicy = accountPrivacyPolicy;
    this.accountPushSettings = accountPushSettings;
    this.accountPushSettingsContainer = accountPushSettingsContainer;
    this.accountSubBloc = accountSubBloc;
    this.accountSubBlocArrow = accountSubBlocArrow;
    this.accountSubBoostsBloc = accountSubBoostsBloc;
    this.accountSubBoostsNb = accountSubBoostsNb;
    this.accountSubCharmsBloc = accountSubCharmsBloc;
    this.accountSubCharmsByPeriod = accountSubCharmsByPeriod;
    this.accountSubCharmsExtraBloc = accountSubCharmsExtraBloc;
    this.accountSubCharmsExtraNb = accountSubCharmsExtraNb;
    this.accountSubCharmsNb = accountSubCharmsNb;
    this.accountSubExpiration = accountSubExpiration;
    this.accountSubExpirationBloc = accountSubExpirationBloc;
    this.accountSubName = accountSubName;
    this.accountSubNameBloc = accountSubNameBloc;
    this.accountSupportAccountDeactivation = accountSupportAccountDeactivation;
    this.accountSupportAccountDeletion = accountSupportAccountDeletion;
    this.accountSupportArrow = accountSupportArrow;
    this.accountSupportManageSubscription = accountSupportManageSubscription;
    this.accountSupportTitle = accountSupportTitle;
    this.accountTrackingSettings = accountTrackingSettings;
    this.accountTrackingSettingsArrow = accountTrackingSettingsArrow;
    this.activityDevSettings = activityDevSettings;
    this.activityDevSettingsArrow = activityDevSettingsArrow;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and when the views refresh
   * from it.
   */
  public abstract void setGlobalViewModel(GlobalScreenViewModel globalViewModel);

  /**
   * Has the same contract as setGlobalViewModel, but for the account screen view model.
   */
  public abstract void setAccountScreenViewModel(
      AccountScreenViewModel accountScreenViewModel);

  /**
   * Convenience overload that passes the globally registered default binding component, which is
   * null when none has been set.
   */
  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; it lets the caller pass an explicit component, while the three-argument
   * form supplies the default one.
   */
  @NonNull
  @Deprecated
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.account_fragment, attaches it to root only when
    // attachToRoot is true, and returns the binding the runtime creates for that layout. The
    // explicit type argument makes the result this class.
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(inflater, R.layout.account_fragment, root, attachToRoot, component);
  }
}
