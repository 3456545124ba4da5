/*
 * Declares the data-binding type for the search_settings_fragment layout: ten final view
 * references that the concrete subclass constructor fills, plus the
 * MagicSearchGeneratorScreenViewModel variable the layout binds against. Code obtains an instance
 * only through inflate, which hands the layout id to ViewDataBinding.inflateInternal. Calling
 * setMagicSearchGeneratorScreenViewModel on the result stores the view model and schedules a
 * rebind, after which the bound views are refreshed from it.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;
import com.zenneto.ui.base.customView.MagicSearchEditText;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel;

public abstract class SearchSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationViewCustom filterReset;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout magicSearchGeneratorContainer;

  @NonNull
  public final LinearLayout magicSearchGeneratorProfileCriteriaContent;

  @NonNull
  public final ImageView magicSearchLogo;

  @NonNull
  public final MagicSearchEditText magicSearchPreview;

  @NonNull
  public final TextView profileToolbarPseudo;

  @NonNull
  public final LinearLayout searchSettingsContent;

  @NonNull
  public final StateButtonCustom searchSettingsValidate;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the current view model, which is null until the setter is called, so anything reading it
   * must tolerate null. Set it through setMagicSearchGeneratorScreenViewModel rather than by
   * assigning it directly, because a plain assignment marks nothing dirty and schedules no rebind.
   */
  public MagicSearchGeneratorScreenViewModel mMagicSearchGeneratorScreenViewModel;

  public SearchSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationViewCustom filterReset, ProgressBar loader,
      ConstraintLayout magicSearchGeneratorContainer,
      LinearLayout magicSearchGeneratorProfileCriteriaContent, ImageView magicSearchLogo,
      MagicSearchEditText magicSearchPreview, TextView profileToolbarPseudo,
      LinearLayout searchSettingsContent, StateButtonCustom searchSettingsValidate, Toolbar toolbar) {
    // _localFieldCount tells the base class how many observable fields this binding tracks; the
    // subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterReset = filterReset;
    this.loader = loader;
    this.magicSearchGeneratorContainer = magicSearchGeneratorContainer;
    this.magicSearchGeneratorProfileCriteriaContent = magicSearchGeneratorProfileCriteriaContent;
    this.magicSearchLogo = magicSearchLogo;
    this.magicSearchPreview = magicSearchPreview;
    this.profileToolbarPseudo = profileToolbarPseudo;
    this.searchSettingsContent = searchSettingsContent;
    this.searchSettingsValidate = searchSettingsValidate;
    this.toolbar = toolbar;
  }

  public abstract void setMagicSearchGeneratorScreenViewModel(
      @Nullable MagicSearchGeneratorScreenViewModel magicSearchGeneratorScreenViewModel);

  @NonNull
  public static SearchSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless the app
    // has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root when asked, and returns the binding
    // instance created for that layout, typed as this class.
    return ViewDataBinding.<SearchSettingsFragmentBinding>inflateInternal(inflater, R.layout.search_settings_fragment, root, attachToRoot, component);
  }
}
