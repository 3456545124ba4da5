/*
 * Declares the abstract data-binding base for an address-editing screen. It holds final references
 * to 18 views: dropdown rows for country, region, region-city and city with their arrows, a zip
 * code field, a region-city text field, a subtitle and their containers. It also holds the current
 * GeoAddressScreenViewModel. The inflate methods pass this layout's id to
 * ViewDataBinding.inflateInternal, which creates the concrete binding. That subclass supplies the
 * views through the constructor and implements the view model setter.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.account.geo.GeoAddressScreenViewModel;
import com.zenneto.ui.base.customView.SpinnerCustom;
import com.zenneto.ui.base.customView.TextInputEditTextCustom;

public abstract class ProfileEditAddressFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cityArrow;

  @NonNull
  public final SpinnerCustom cityDropdown;

  @NonNull
  public final ConstraintLayout cityDropdownContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView countryArrow;

  @NonNull
  public final SpinnerCustom countryDropdown;

  @NonNull
  public final ConstraintLayout countryDropdownContainer;

  @NonNull
  public final ScrollView dataContainer;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView regionArrow;

  @NonNull
  public final ImageView regionCityArrow;

  @NonNull
  public final SpinnerCustom regionCityDropdown;

  @NonNull
  public final ConstraintLayout regionCityDropdownContainer;

  @NonNull
  public final TextInputEditTextCustom regionCityText;

  @NonNull
  public final SpinnerCustom regionDropdown;

  @NonNull
  public final ConstraintLayout regionDropdownContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextInputEditTextCustom zipcode;

  /**
   * Holds the view model given to the setter; it may be null and is not read anywhere in this
   * class.
   */
  public GeoAddressScreenViewModel mGeoAddressScreenViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views arrive in
   * the order the fields are declared, not in layout order.
   */
  public ProfileEditAddressFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cityArrow, SpinnerCustom cityDropdown,
      ConstraintLayout cityDropdownContainer, ConstraintLayout container, ImageView countryArrow,
      SpinnerCustom countryDropdown, ConstraintLayout countryDropdownContainer,
      ScrollView dataContainer, ConstraintLayout layout, ImageView regionArrow,
      ImageView regionCityArrow, SpinnerCustom regionCityDropdown,
      ConstraintLayout regionCityDropdownContainer, TextInputEditTextCustom regionCityText,
      SpinnerCustom regionDropdown, ConstraintLayout regionDropdownContainer, TextView subtitle,
      TextInputEditTextCustom zipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityArrow = cityArrow;
    this.cityDropdown = cityDropdown;
    this.cityDropdownContainer = cityDropdownContainer;
    this.container = container;
    this.countryArrow = countryArrow;
    this.countryDropdown = countryDropdown;
    this.countryDropdownContainer = countryDropdownContainer;
    this.dataContainer = dataContainer;
    this.layout = layout;
    this.regionArrow = regionArrow;
    this.regionCityArrow = regionCityArrow;
    this.regionCityDropdown = regionCityDropdown;
    this.regionCityDropdownContainer = regionCityDropdownContainer;
    this.regionCityText = regionCityText;
    this.regionDropdown = regionDropdown;
    this.regionDropdownContainer = regionDropdownContainer;
    this.subtitle = subtitle;
    this.zipcode = zipcode;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the view model leads to any
   * rebind.
   */
  public abstract void setGeoAddressScreenViewModel(
      @Nullable GeoAddressScreenViewModel geoAddressScreenViewModel);

  @NonNull
  public static ProfileEditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileEditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id decides which concrete binding is created; parent and attachToParent are
    // passed through unchanged.
    return ViewDataBinding.<ProfileEditAddressFragmentBinding>inflateInternal(inflater, R.layout.profile_edit_address_fragment, parent, attachToParent, component);
  }
}
