/*
 * Declares the data-binding view fields for the shop_fragment layout: the toolbar, the scrolling
 * list area, the buy, restore and voucher controls, the legal text, the loader and the error
 * container. Instances come from the inflate methods, which call ViewDataBinding.inflateInternal
 * with this layout id. The data-binding mapper picks the concrete subclass for that id, and that
 * subclass fills every field through the constructor. No bindable variable or setter is declared
 * here.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.RecyclerViewCustom;
import com.zenneto.ui.base.customView.StateButtonCustom;

public abstract class ShopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final RecyclerViewCustom list;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final StateButtonCustom shopBuy;

  @NonNull
  public final TextView shopMessage;

  @NonNull
  public final TextView shopReason;

  @NonNull
  public final TextView shopRestore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView voucherLink;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
   * with it; ShopFragmentBindingImpl passes 0.
   */
  public ShopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, LinearLayout errorContainer, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart, TextView legalText, RecyclerViewCustom list,
      ProgressBar loader, NestedScrollView scrollview, StateButtonCustom shopBuy,
      TextView shopMessage, TextView shopReason, TextView shopRestore, Toolbar toolbar,
      TextView voucherLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.errorContainer = errorContainer;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.legalText = legalText;
    this.list = list;
    this.loader = loader;
    this.scrollview = scrollview;
    this.shopBuy = shopBuy;
    this.shopMessage = shopMessage;
    this.shopReason = shopReason;
    this.shopRestore = shopRestore;
    this.toolbar = toolbar;
    this.voucherLink = voucherLink;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null if
    // none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The concrete object returned is whichever subclass the mapper associates with
    // R.layout.shop_fragment; the cast to ShopFragmentBinding relies on that mapping.
    return ViewDataBinding.<ShopFragmentBinding>inflateInternal(inflater, R.layout.shop_fragment, parent, attachToParent, component);
  }
}
