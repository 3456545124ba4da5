/*
 * Declares the data-binding base for the astrolove magic mode layout: typed view fields filled
 * through the constructor and a slot for a MagicModeProfileScreenViewModel. The variable's setter
 * is abstract, so a concrete subclass supplies it. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;

public abstract class MagicModeAstroloveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView dataContainer;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView title;

  /**
   * Holds the bound view model. It is public and assigned through the abstract setter, so it may
   * be null until a model is set.
   */
  public MagicModeProfileScreenViewModel mMagicModeProfileScreenViewModel;

  public MagicModeAstroloveFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView dataContainer, TextView desc, TextView errorText,
      ProgressBar loader, TextView percent, TextView percentText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataContainer = dataContainer;
    this.desc = desc;
    this.errorText = errorText;
    this.loader = loader;
    this.percent = percent;
    this.percentText = percentText;
    this.title = title;
  }

  public abstract void setMagicModeProfileScreenViewModel(
      @Nullable MagicModeProfileScreenViewModel magicModeProfileScreenViewModel);

  @NonNull
  public static MagicModeAstroloveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default binding component, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MagicModeAstroloveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the ViewBinding classes, attachToParent and component are passed straight to
    // inflateInternal together with the layout id, and attaching is left to that call.
    return ViewDataBinding.inflateInternal(inflater, R.layout.magic_mode_astrolove_fragment, parent, attachToParent, component);
  }
}
