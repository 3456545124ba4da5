/*
 * Holds references to the thirteen child views of the dev env choice dialog layout, plus its
 * ConstraintLayout root. inflate builds R.layout.dev_env_choice_dialog and passes the root to
 * bind, which looks the children up by id in a fixed order and constructs the binding only when
 * every one of them is found. The first missing id stops the search and becomes the exception
 * message. Nothing here reads or writes view state; the two EditText fields, the two
 * SwitchCompatCustom switches and the text views are only exposed to callers.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SwitchCompatCustom;

public final class DevEnvChoiceDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout envChoiceProdPreprod;

  @NonNull
  public final EditText envCountry;

  @NonNull
  public final TextView envDefaultCountry;

  @NonNull
  public final TextView envDefaultValue;

  @NonNull
  public final TextView envPreprod;

  @NonNull
  public final TextView envProd;

  @NonNull
  public final SwitchCompatCustom envSwitch;

  @NonNull
  public final EditText envValue;

  @NonNull
  public final ConstraintLayout preprodContainer;

  @NonNull
  public final SwitchCompatCustom preprodPhp7Switch;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView validateButton;

  public DevEnvChoiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout envChoiceProdPreprod, @NonNull EditText envCountry,
      @NonNull TextView envDefaultCountry, @NonNull TextView envDefaultValue,
      @NonNull TextView envPreprod, @NonNull TextView envProd,
      @NonNull SwitchCompatCustom envSwitch, @NonNull EditText envValue,
      @NonNull ConstraintLayout preprodContainer, @NonNull SwitchCompatCustom preprodPhp7Switch,
      @NonNull View separatorHorizontal, @NonNull TextView text,
      @NonNull TextView validateButton) {
    this.rootView = rootView;
    this.envChoiceProdPreprod = envChoiceProdPreprod;
    this.envCountry = envCountry;
    this.envDefaultCountry = envDefaultCountry;
    this.envDefaultValue = envDefaultValue;
    this.envPreprod = envPreprod;
    this.envProd = envProd;
    this.envSwitch = envSwitch;
    this.envValue = envValue;
    this.preprodContainer = preprodContainer;
    this.preprodPhp7Switch = preprodPhp7Switch;
    this.separatorHorizontal = separatorHorizontal;
    this.text = text;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevEnvChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for LayoutParams here; with attachToParent true, the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dev_env_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevEnvChoiceDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below; each failure breaks out with id naming the view just
    // searched for, so later views are never looked up.
    missingId: {
      id = R.id.env_choice_prod_preprod;
      ConstraintLayout envChoiceProdPreprod = ViewBindings.findChildViewById(rootView, id);
      if (envChoiceProdPreprod == null) {
        break missingId;
      }

      id = R.id.env_country;
      EditText envCountry = ViewBindings.findChildViewById(rootView, id);
      if (envCountry == null) {
        break missingId;
      }

      id = R.id.env_default_country;
      TextView envDefaultCountry = ViewBindings.findChildViewById(rootView, id);
      if (envDefaultCountry == null) {
        break missingId;
      }

      id = R.id.env_default_value;
      TextView envDefaultValue = ViewBindings.findChildViewById(rootView, id);
      if (envDefaultValue == null) {
        break missingId;
      }

      id = R.id.env_preprod;
      TextView envPreprod = ViewBindings.findChildViewById(rootView, id);
      if (envPreprod == null) {
        break missingId;
      }

      id = R.id.env_prod;
      TextView envProd = ViewBindings.findChildViewById(rootView, id);
      if (envProd == null) {
        break missingId;
      }

      id = R.id.env_switch;
      SwitchCompatCustom envSwitch = ViewBindings.findChildViewById(rootView, id);
      if (envSwitch == null) {
        break missingId;
      }

      id = R.id.env_value;
      EditText envValue = ViewBindings.findChildViewById(rootView, id);
      if (envValue == null) {
        break missingId;
      }

      id = R.id.preprod_container;
      ConstraintLayout preprodContainer = ViewBindings.findChildViewById(rootView, id);
      if (preprodContainer == null) {
        break missingId;
      }

      // Example: if preprod_php7_switch is missing, the nine lookups before it succeed, the break
      // leaves id set to R.id.preprod_php7_switch, and the exception message ends in its resource
      // name.
      id = R.id.preprod_php7_switch;
      SwitchCompatCustom preprodPhp7Switch = ViewBindings.findChildViewById(rootView, id);
      if (preprodPhp7Switch == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      // text is read from a second R class, so the layout's view must carry that same integer for
      // the lookup to succeed.
      id = com.appsflyer.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DevEnvChoiceDialogBinding((ConstraintLayout) rootView, envChoiceProdPreprod,
          envCountry, envDefaultCountry, envDefaultValue, envPreprod, envProd, envSwitch, envValue,
          preprodContainer, preprodPhp7Switch, separatorHorizontal, text, validateButton);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the view
    // without the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
