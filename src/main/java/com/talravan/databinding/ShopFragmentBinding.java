/*
 * Declares the data-binding class for the shop_fragment layout: thirteen typed view fields, set
 * once in the constructor, on top of ViewDataBinding. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.shop_fragment, which inflates the layout and
 * returns its binding. The class is abstract, so instances come from that path and not from new.
 */
package com.talravan.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.talravan.R;
import com.talravan.ui.base.customView.StateButtonCustom;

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
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final StateButtonCustom shopBuy;

  @NonNull
  public final TextView shopReason;

  @NonNull
  public final TextView shopRestore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView voucherLink;

  /**
   * The first three arguments go straight to ViewDataBinding: the component, the root view and the
   * count of observed fields. The view arguments are stored in declared order, and a subclass must
   * pass them in that order because several share a type and a swap would still compile.
   */
  public ShopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, LinearLayout errorContainer, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart, TextView legalText, RecyclerView list, ProgressBar loader,
      NestedScrollView scrollview, StateButtonCustom shopBuy, TextView shopReason,
      TextView shopRestore, Toolbar toolbar, TextView voucherLink) {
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
    this.shopReason = shopReason;
    this.shopRestore = shopRestore;
    this.toolbar = toolbar;
    this.voucherLink = voucherLink;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument overload with a null component, so no DataBindingComponent is
    // supplied on this path.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument fixes the result to ShopFragmentBinding; parent and
    // attachToParent are passed to the library unchanged, so the library, not this class, performs
    // any attach.
    return ViewDataBinding.<ShopFragmentBinding>inflateInternal(inflater, R.layout.shop_fragment, parent, attachToParent, component);
  }
}
