/*
 * Gives typed references to the views of the launch fragment layout, such as the login fields,
 * guidelines, loader and sign-in button. inflate always builds the layout without letting the
 * inflater attach it, then passes the root to bind. bind runs twenty-one child lookups in a fixed
 * order and takes the root itself as both rootView and container. It stops at the first lookup
 * that returns null and throws an exception that names that id. If every lookup succeeds, one
 * constructor call fills all the fields at once, and each field keeps the single view found for
 * it.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.base.customView.TextViewCustom;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LaunchFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView activityDevSettings;

  @NonNull
  public final TextView apiEnvironment;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextViewCustom connexionForgottenpassword;

  @NonNull
  public final TextInputLayout connexionMail;

  @NonNull
  public final TextInputLayout connexionPassword;

  /**
   * Same object as rootView. bind casts the root into this field instead of looking it up, because
   * findChildViewById searches only the root's descendants and would never return the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final View empty;

  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final TextView launchSupport;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextInputEditText mail;

  @NonNull
  public final TextView minorSignup;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final View promotionalMessageBlank;

  @NonNull
  public final StateButtonCustom signin;

  @NonNull
  public final TextView title;

  public LaunchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityDevSettings, @NonNull TextView apiEnvironment,
      @NonNull ConstraintLayout buttonContainer,
      @NonNull TextViewCustom connexionForgottenpassword, @NonNull TextInputLayout connexionMail,
      @NonNull TextInputLayout connexionPassword, @NonNull ConstraintLayout container,
      @NonNull TextView disclaimer, @NonNull View empty, @NonNull Guideline guidelineButton,
      @NonNull Guideline guidelineLogo, @NonNull Guideline guidelineTitle,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
      @NonNull TextView launchSupport, @NonNull ProgressBar loader,
      @NonNull TextInputEditText mail, @NonNull TextView minorSignup,
      @NonNull TextInputEditText password, @NonNull View promotionalMessageBlank,
      @NonNull StateButtonCustom signin, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityDevSettings = activityDevSettings;
    this.apiEnvironment = apiEnvironment;
    this.buttonContainer = buttonContainer;
    this.connexionForgottenpassword = connexionForgottenpassword;
    this.connexionMail = connexionMail;
    this.connexionPassword = connexionPassword;
    this.container = container;
    this.disclaimer = disclaimer;
    this.empty = empty;
    this.guidelineButton = guidelineButton;
    this.guidelineLogo = guidelineLogo;
    this.guidelineTitle = guidelineTitle;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.launchSupport = launchSupport;
    this.loader = loader;
    this.mail = mail;
    this.minorSignup = minorSignup;
    this.password = password;
    this.promotionalMessageBlank = promotionalMessageBlank;
    this.signin = signin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here. Callers with no parent pass null and false.
   */
  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs. parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.launch_fragment, parent, false);
    // A true flag with a null parent fails on this call, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null result at any step jumps past the return to the throw. Because id is assigned before
    // each lookup, it names exactly the view that was missing when control leaves the block.
    missingId: {
      id = R.id.activity_dev_settings;
      // findChildViewById is generic, and the result is cast to the declared local type. A view
      // that has this id but belongs to another class therefore throws ClassCastException here and
      // does not reach the missing-view branch. This holds for every typed lookup below.
      TextView activityDevSettings = ViewBindings.findChildViewById(rootView, id);
      if (activityDevSettings == null) {
        break missingId;
      }

      id = R.id.api_environment;
      TextView apiEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (apiEnvironment == null) {
        break missingId;
      }

      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.connexion_forgottenpassword;
      TextViewCustom connexionForgottenpassword = ViewBindings.findChildViewById(rootView, id);
      if (connexionForgottenpassword == null) {
        break missingId;
      }

      id = R.id.connexion_mail;
      TextInputLayout connexionMail = ViewBindings.findChildViewById(rootView, id);
      if (connexionMail == null) {
        break missingId;
      }

      id = R.id.connexion_password;
      TextInputLayout connexionPassword = ViewBindings.findChildViewById(rootView, id);
      if (connexionPassword == null) {
        break missingId;
      }

      // The cast runs after the first six lookups. A root that is not a ConstraintLayout fails
      // only if those views were found, so a missing earlier view is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.empty;
      // Declared as a plain View, so any view class carrying this id is accepted. The same holds
      // for promotionalMessageBlank.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.guideline_button;
      // Guidelines are looked up like any other view. A layout that lacks one of the five fails
      // the whole bind.
      Guideline guidelineButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButton == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline guidelineLogo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogo == null) {
        break missingId;
      }

      id = R.id.guideline_title;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_end;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_start;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.launch_support;
      TextView launchSupport = ViewBindings.findChildViewById(rootView, id);
      if (launchSupport == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mail;
      TextInputEditText mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.minor_signup;
      TextView minorSignup = ViewBindings.findChildViewById(rootView, id);
      if (minorSignup == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.promotional_message_blank;
      View promotionalMessageBlank = ViewBindings.findChildViewById(rootView, id);
      if (promotionalMessageBlank == null) {
        break missingId;
      }

      id = R.id.signin;
      StateButtonCustom signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      // The constant is taken from com.appsflyer.R. Matching is by numeric value, so it must equal
      // the title id in the inflated layout.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, as rootView and as the value held in container, so both fields
      // refer to the same instance.
      return new LaunchFragmentBinding((ConstraintLayout) rootView, activityDevSettings,
          apiEnvironment, buttonContainer, connexionForgottenpassword, connexionMail,
          connexionPassword, container, disclaimer, empty, guidelineButton, guidelineLogo,
          guidelineTitle, guidelineVerticalEnd, guidelineVerticalStart, launchSupport, loader, mail,
          minorSignup, password, promotionalMessageBlank, signin, title);
    }
    // Example: if every lookup up to launch_support succeeds and loader is absent, id still holds
    // R.id.loader. The message then ends with that resource's full name, in the package:id/loader
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
