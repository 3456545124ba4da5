/*
 * Declares the data-binding class for the shop_item layout: typed view fields plus one variable,
 * an InappProduct, which a concrete subclass receives through setInappProduct. The constructor
 * passes its first three arguments to ViewDataBinding and stores the views. inflate reaches
 * ViewDataBinding.inflateInternal with R.layout.shop_item, which builds the tree and returns the
 * binding typed as this class. The views are fixed once construction ends, while the product can
 * change afterwards.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talravan.R;
import com.talravan.data.shop.inapp.InappProduct;

public abstract class ShopItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final ConstraintLayout containerPrice;

  @NonNull
  public final TextView discountPercent;

  @NonNull
  public final TextView discountReferenceCost;

  @NonNull
  public final TextView discountReferenceCostCurrency;

  @NonNull
  public final TextView discountReferenceCostCurrencyRtl;

  @NonNull
  public final TextView itemShopCurrency;

  @NonNull
  public final TextView itemShopCurrencyRtl;

  @NonNull
  public final TextView itemShopNameType;

  @NonNull
  public final TextView itemShopPrice;

  @NonNull
  public final TextView itemShopPriceExplanation;

  @NonNull
  public final TextView itemShopProductBoost;

  @NonNull
  public final TextView itemShopProductCharms;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView offerTimer;

  @NonNull
  public final ComposeView promoShimmer;

  @NonNull
  public final View spacingTop;

  /**
   * Public and not final; nothing in this class writes it, so it stays null until something
   * assigns it.
   */
  public InappProduct mInappProduct;

  /**
   * Views are stored in declared order, and a subclass must pass them in exactly this order.
   * Several share a type, so a swap would still compile; for example, container and containerInfo
   * are both ConstraintLayout.
   */
  public ShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ConstraintLayout containerInfo, ConstraintLayout containerPrice,
      TextView discountPercent, TextView discountReferenceCost,
      TextView discountReferenceCostCurrency, TextView discountReferenceCostCurrencyRtl,
      TextView itemShopCurrency, TextView itemShopCurrencyRtl, TextView itemShopNameType,
      TextView itemShopPrice, TextView itemShopPriceExplanation, TextView itemShopProductBoost,
      TextView itemShopProductCharms, ConstraintLayout layout_2, TextView offerTimer,
      ComposeView promoShimmer, View spacingTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerInfo = containerInfo;
    this.containerPrice = containerPrice;
    this.discountPercent = discountPercent;
    this.discountReferenceCost = discountReferenceCost;
    this.discountReferenceCostCurrency = discountReferenceCostCurrency;
    this.discountReferenceCostCurrencyRtl = discountReferenceCostCurrencyRtl;
    this.itemShopCurrency = itemShopCurrency;
    this.itemShopCurrencyRtl = itemShopCurrencyRtl;
    this.itemShopNameType = itemShopNameType;
    this.itemShopPrice = itemShopPrice;
    this.itemShopPriceExplanation = itemShopPriceExplanation;
    this.itemShopProductBoost = itemShopProductBoost;
    this.itemShopProductCharms = itemShopProductCharms;
    this.layout_2 = layout_2;
    this.offerTimer = offerTimer;
    this.promoShimmer = promoShimmer;
    this.spacingTop = spacingTop;
  }

  /**
   * Declared here so that callers holding a ShopItemBinding can supply a product without knowing
   * the concrete class; null is accepted.
   */
  public abstract void setInappProduct(@Nullable InappProduct inappProduct);

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument overload with a null component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument fixes the result to ShopItemBinding; parent and attachToParent
    // reach the library unchanged.
    return ViewDataBinding.<ShopItemBinding>inflateInternal(inflater, R.layout.shop_item, parent, attachToParent, component);
  }
}
