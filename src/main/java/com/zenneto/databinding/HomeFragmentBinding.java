/*
 * Declares the abstract data-binding type for the home_fragment layout. It holds final references
 * to its toolbar, counters, charm and visit badges, search area, compose host and error container,
 * plus one bindable HomeScreenViewModel variable. A concrete subclass supplies every view through
 * the constructor and implements setHomeScreenViewModel. Callers obtain an instance through
 * inflate, which hands inflation, view mapping and attaching to ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;
import com.zenneto.ui.base.customView.MagicSearchView;
import com.zenneto.ui.home.HomeScreenViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView audioRetryExplainMessage;

  @NonNull
  public final TextView confirmAccount;

  @NonNull
  public final ConstraintLayout containerSearch;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ConstraintLayout homeBoostContainer;

  @NonNull
  public final ProgressBar homeBoostCounter;

  @NonNull
  public final LottieAnimationViewCustom homeBoostIcon;

  @NonNull
  public final RelativeLayout homeCharm;

  @NonNull
  public final ImageView homeCharmIcon;

  @NonNull
  public final TextView homeCharmNb;

  @NonNull
  public final ComposeView homeCompose;

  @NonNull
  public final View homeCounterMarginCenter;

  @NonNull
  public final View homeCounterMarginCenterBig;

  @NonNull
  public final ConstraintLayout homeMagicmodeContainer;

  @NonNull
  public final ProgressBar homeMagicmodeCounter;

  @NonNull
  public final LottieAnimationViewCustom homeMagicmodeIcon;

  @NonNull
  public final RelativeLayout homeVisit;

  @NonNull
  public final ImageView homeVisitIcon;

  @NonNull
  public final TextView homeVisitNb;

  @NonNull
  public final ConstraintLayout searchAudioRetryExplain;

  @NonNull
  public final MagicSearchView searchBar;

  @NonNull
  public final ImageView searchSettingButton;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * setHomeScreenViewModel in the subclass writes this field, and its executeBindings reads it
   * back. While it is null, every value read through it counts as absent.
   */
  public HomeScreenViewModel mHomeScreenViewModel;

  /**
   * Parameters arrive in alphabetical field order, so the subclass must cast each entry of its
   * bindings array to the type at that position. A mismatch fails with ClassCastException.
   */
  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView audioRetryExplainMessage, TextView confirmAccount,
      ConstraintLayout containerSearch, LinearLayout errorContainer,
      ConstraintLayout homeBoostContainer, ProgressBar homeBoostCounter,
      LottieAnimationViewCustom homeBoostIcon, RelativeLayout homeCharm, ImageView homeCharmIcon,
      TextView homeCharmNb, ComposeView homeCompose, View homeCounterMarginCenter,
      View homeCounterMarginCenterBig, ConstraintLayout homeMagicmodeContainer,
      ProgressBar homeMagicmodeCounter, LottieAnimationViewCustom homeMagicmodeIcon,
      RelativeLayout homeVisit, ImageView homeVisitIcon, TextView homeVisitNb,
      ConstraintLayout searchAudioRetryExplain, MagicSearchView searchBar,
      ImageView searchSettingButton, View separatorHorizontal, TextView subtitle, Toolbar toolbar,
      ImageView toolbarLogo) {
    // _localFieldCount sets how many observable slots the base class tracks; the subclass passes
    // 2, one for each LiveData it registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.audioRetryExplainMessage = audioRetryExplainMessage;
    this.confirmAccount = confirmAccount;
    this.containerSearch = containerSearch;
    this.errorContainer = errorContainer;
    this.homeBoostContainer = homeBoostContainer;
    this.homeBoostCounter = homeBoostCounter;
    this.homeBoostIcon = homeBoostIcon;
    this.homeCharm = homeCharm;
    this.homeCharmIcon = homeCharmIcon;
    this.homeCharmNb = homeCharmNb;
    this.homeCompose = homeCompose;
    this.homeCounterMarginCenter = homeCounterMarginCenter;
    this.homeCounterMarginCenterBig = homeCounterMarginCenterBig;
    this.homeMagicmodeContainer = homeMagicmodeContainer;
    this.homeMagicmodeCounter = homeMagicmodeCounter;
    this.homeMagicmodeIcon = homeMagicmodeIcon;
    this.homeVisit = homeVisit;
    this.homeVisitIcon = homeVisitIcon;
    this.homeVisitNb = homeVisitNb;
    this.searchAudioRetryExplain = searchAudioRetryExplain;
    this.searchBar = searchBar;
    this.searchSettingButton = searchSettingButton;
    this.separatorHorizontal = separatorHorizontal;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  /**
   * Implementations store the model and request a rebind so the bound views are recomputed.
   */
  public abstract void setHomeScreenViewModel(HomeScreenViewModel homeScreenViewModel);

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the application set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Unlike the view-binding classes, attaching is not done here: root and attachToRoot go
    // through to inflateInternal together with the home_fragment layout id.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }
}
