/*
 * Holds typed references to the views of the home_fragment layout so callers reach them without ID
 * lookups. The static inflate methods hand the layout to ViewDataBinding.inflateInternal, which
 * builds the concrete binding and passes each found view to the constructor here. Every view field
 * is final and set once, so the references stay fixed for the life of the binding. The subclass
 * decides which inflated view lands in which field.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talravan.R;
import com.talravan.ui.base.customView.LottieAnimationViewCustom;
import com.talravan.ui.base.customView.MagicSearchView;

/**
 * Abstract, so an instance always comes from a subclass that supplies the views; callers keep this
 * type and use its public fields.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView audioRetryExplainMessage;

  @NonNull
  public final ConstraintLayout containerSearch;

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

  /**
   * Hosts Compose content inside this view layout; nothing in this class sets that content.
   */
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
   * Arguments come in alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position. Swapping two ImageViews or two TextViews would still compile
   * but would point fields at the wrong views.
   */
  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView audioRetryExplainMessage, ConstraintLayout containerSearch,
      ConstraintLayout homeBoostContainer, ProgressBar homeBoostCounter,
      LottieAnimationViewCustom homeBoostIcon, RelativeLayout homeCharm, ImageView homeCharmIcon,
      TextView homeCharmNb, ComposeView homeCompose, View homeCounterMarginCenter,
      View homeCounterMarginCenterBig, ConstraintLayout homeMagicmodeContainer,
      ProgressBar homeMagicmodeCounter, LottieAnimationViewCustom homeMagicmodeIcon,
      RelativeLayout homeVisit, ImageView homeVisitIcon, TextView homeVisitNb,
      ConstraintLayout searchAudioRetryExplain, MagicSearchView searchBar,
      ImageView searchSettingButton, View separatorHorizontal, TextView subtitle, Toolbar toolbar,
      ImageView toolbarLogo) {
    // _localFieldCount tells the base class how many observable fields it must track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.audioRetryExplainMessage = audioRetryExplainMessage;
    this.containerSearch = containerSearch;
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
   * Overload for callers with no binding component of their own; it forwards a null component.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.home_fragment into parent, attaching only when
    // attachToParent is true, and returns the binding for that layout as this type. Each view is
    // cast in the subclass constructor.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, parent, attachToParent, component);
  }
}
