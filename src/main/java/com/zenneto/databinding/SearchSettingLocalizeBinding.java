/*
 * Holds direct references to the views of the search_setting_localize layout: a label, a city text
 * and a CheckboxCustom switch under a ConstraintLayout root. Callers either inflate the layout
 * through one of the inflate overloads, which end in bind, or pass an already inflated view to
 * bind. bind looks up every child by id and fails at the first missing one with that id's resource
 * name, so a returned binding always has all four fields non-null.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.CheckboxCustom;

public final class SearchSettingLocalizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView searchSettingLocalizeCity;

  @NonNull
  public final CheckboxCustom searchSettingLocalizeSwitch;

  public SearchSettingLocalizeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull TextView searchSettingLocalizeCity,
      @NonNull CheckboxCustom searchSettingLocalizeSwitch) {
    this.rootView = rootView;
    this.label = label;
    this.searchSettingLocalizeCity = searchSettingLocalizeCity;
    this.searchSettingLocalizeSwitch = searchSettingLocalizeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSettingLocalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSettingLocalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so it is not added by the inflater and gets
    // layout params from parent when one is given. It is added below only when attachToParent is
    // true; passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.search_setting_localize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSettingLocalizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view not found, checked in label, city, switch order.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.search_setting_localize_city;
      TextView searchSettingLocalizeCity = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingLocalizeCity == null) {
        break missingId;
      }

      id = R.id.search_setting_localize_switch;
      CheckboxCustom searchSettingLocalizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchSettingLocalizeSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new SearchSettingLocalizeBinding((ConstraintLayout) rootView, label,
          searchSettingLocalizeCity, searchSettingLocalizeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
