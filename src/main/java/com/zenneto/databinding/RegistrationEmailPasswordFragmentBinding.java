/*
 * Holds typed references to the views of the registration_email_password_fragment layout, plus the
 * screen's view model. These include the email and password inputs with their TextInputLayout
 * fields, two CheckboxCustom consent checks each with a container and a text, the recaptcha and
 * disclaimer texts, a loader, a scroll view and the finish button. Both inflate methods end in
 * ViewDataBinding.inflateInternal with this layout, which returns a concrete subclass that
 * supplies every view to the constructor. The view model is then passed through the abstract
 * setRegistrationScreenViewModel, whose binding logic belongs to that subclass.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.CheckboxCustom;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every view field is final and is assigned once in the constructor, so a binding instance always
 * points at the views of the layout it was inflated with.
 */
public abstract class RegistrationEmailPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputLayout containerMail;

  @NonNull
  public final TextInputLayout containerPassword;

  @NonNull
  public final TextView disclaimerMail;

  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loader;

  /**
   * The two TextInputEditText fields carry the email and password input, next to the
   * TextInputLayout fields containerMail and containerPassword.
   */
  @NonNull
  public final TextInputEditText regEmail;

  @NonNull
  public final StateButtonCustom regFinish;

  @NonNull
  public final TextInputEditText regPassword;

  @NonNull
  public final TextView regPasswordExplain;

  /**
   * Each CheckboxCustom comes with a ConstraintLayout field ending in Bloc and a TextView field
   * ending in Text.
   */
  @NonNull
  public final CheckboxCustom regPrivacySensibleDataCheck;

  @NonNull
  public final ConstraintLayout regPrivacySensibleDataCheckBloc;

  @NonNull
  public final TextView regPrivacySensibleDataCheckText;

  @NonNull
  public final TextView regRecaptchaText;

  @NonNull
  public final CheckboxCustom regTermsPrivacyCheck;

  @NonNull
  public final ConstraintLayout regTermsPrivacyCheckBloc;

  @NonNull
  public final TextView regTermsPrivacyCheckText;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Null until setRegistrationScreenViewModel is called; being public and non-final, it can also
   * be read directly from outside.
   */
  public RegistrationScreenViewModel mRegistrationScreenViewModel;

  public RegistrationEmailPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonContainer, ConstraintLayout container,
      TextInputLayout containerMail, TextInputLayout containerPassword, TextView disclaimerMail,
      Guideline guidelineButton, Guideline guidelineTitle, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart, ConstraintLayout layout, ProgressBar loader,
      TextInputEditText regEmail, StateButtonCustom regFinish, TextInputEditText regPassword,
      TextView regPasswordExplain, CheckboxCustom regPrivacySensibleDataCheck,
      ConstraintLayout regPrivacySensibleDataCheckBloc, TextView regPrivacySensibleDataCheckText,
      TextView regRecaptchaText, CheckboxCustom regTermsPrivacyCheck,
      ConstraintLayout regTermsPrivacyCheckBloc, TextView regTermsPrivacyCheckText,
      ScrollView scrollview, View separator, TextView subtitle, TextView title) {
    // _localFieldCount is forwarded unchanged, so the concrete subclass decides how many
    // observable objects this binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.containerMail = containerMail;
    this.containerPassword = containerPassword;
    this.disclaimerMail = disclaimerMail;
    this.guidelineButton = guidelineButton;
    this.guidelineTitle = guidelineTitle;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.layout = layout;
    this.loader = loader;
    this.regEmail = regEmail;
    this.regFinish = regFinish;
    this.regPassword = regPassword;
    this.regPasswordExplain = regPasswordExplain;
    this.regPrivacySensibleDataCheck = regPrivacySensibleDataCheck;
    this.regPrivacySensibleDataCheckBloc = regPrivacySensibleDataCheckBloc;
    this.regPrivacySensibleDataCheckText = regPrivacySensibleDataCheckText;
    this.regRecaptchaText = regRecaptchaText;
    this.regTermsPrivacyCheck = regTermsPrivacyCheck;
    this.regTermsPrivacyCheckBloc = regTermsPrivacyCheckBloc;
    this.regTermsPrivacyCheckText = regTermsPrivacyCheckText;
    this.scrollview = scrollview;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Implemented by the concrete binding that inflate returns; null is allowed by the annotation.
   */
  public abstract void setRegistrationScreenViewModel(
      @Nullable RegistrationScreenViewModel registrationScreenViewModel);

  @NonNull
  public static RegistrationEmailPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationEmailPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through as given, null included; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<RegistrationEmailPasswordFragmentBinding>inflateInternal(inflater, R.layout.registration_email_password_fragment, root, attachToRoot, component);
  }
}
