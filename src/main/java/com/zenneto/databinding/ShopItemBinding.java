/*
 * Declares the data-binding view fields for the shop_item layout plus one bindable variable,
 * mInappProduct, which holds an InappProduct. Callers inflate through the static methods, which
 * delegate to ViewDataBinding.inflateInternal with R.layout.shop_item and the chosen component.
 * The setter setInappProduct is abstract and is implemented by the concrete subclass that the
 * data-binding mapper picks for this layout. Fields include price and discount labels in both
 * currency orders, along with the containers around them.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.shop.inapp.InappProduct;

public abstract class ShopItemBinding extends ViewDataBinding {
  @Bindable
  public InappProduct mInappProduct;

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
  public final ConstraintLayout layout;

  @NonNull
  public final View spacingTop;

  /**
   * Assigns the views as passed; _bindingComponent and _localFieldCount go unchanged to
   * ViewDataBinding.
   */
  public ShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerInfo, ConstraintLayout containerPrice, TextView discountPercent,
      TextView discountReferenceCost, TextView discountReferenceCostCurrency,
      TextView discountReferenceCostCurrencyRtl, TextView itemShopCurrency,
      TextView itemShopCurrencyRtl, TextView itemShopNameType, TextView itemShopPrice,
      TextView itemShopPriceExplanation, TextView itemShopProductBoost,
      TextView itemShopProductCharms, ConstraintLayout layout, View spacingTop) {
    super(_bindingComponent, _root, _localFieldCount);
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
    this.layout = layout;
    this.spacingTop = spacingTop;
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The object returned is the subclass the mapper associates with R.layout.shop_item, cast here
    // to ShopItemBinding.
    return ViewDataBinding.<ShopItemBinding>inflateInternal(inflater, R.layout.shop_item, parent, attachToParent, component);
  }

  /**
   * Takes a nullable product; its body lives in the concrete subclass, so this class defines only
   * the contract.
   */
  public abstract void setInappProduct(@Nullable InappProduct inappProduct);
}
