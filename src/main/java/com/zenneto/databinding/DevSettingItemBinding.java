/*
 * Base binding for a dev setting row. It keeps the button, the edit text, the key and value text
 * views and the switch of R.layout.dev_setting_item, plus one variable, a DevSettingsItem, whose
 * setter a concrete subclass provides. The static inflate methods create the binding through
 * ViewDataBinding.inflateInternal with no parent and no attach.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.helper.dev.DevSettingsHelper;
import com.zenneto.ui.base.customView.SwitchCompatCustom;

public abstract class DevSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final Button devSettingButton;

  @NonNull
  public final EditText devSettingEdittext;

  @NonNull
  public final TextView devSettingKey;

  @NonNull
  public final SwitchCompatCustom devSettingSwitch;

  @NonNull
  public final TextView devSettingValue;

  /**
   * Starts null and is not assigned in this class; the abstract setter below is the entry point
   * for a value.
   */
  public DevSettingsHelper.DevSettingsItem mDevSettingItem;

  public DevSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button devSettingButton, EditText devSettingEdittext, TextView devSettingKey,
      SwitchCompatCustom devSettingSwitch, TextView devSettingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devSettingButton = devSettingButton;
    this.devSettingEdittext = devSettingEdittext;
    this.devSettingKey = devSettingKey;
    this.devSettingSwitch = devSettingSwitch;
    this.devSettingValue = devSettingValue;
  }

  /**
   * Accepts null; its body lives in the concrete subclass.
   */
  public abstract void setDevSettingItem(@Nullable DevSettingsHelper.DevSettingsItem devSettingItem);

  @NonNull
  public static DevSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set there.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevSettingItemBinding>inflateInternal(inflater, R.layout.dev_setting_item, null, false, component);
  }
}
