/*
 * Holds typed references to the views of the shop_contextual_item layout, so callers can reach the
 * animation, badge, title, price blocks and their left-to-right and right-to-left currency labels
 * without repeated lookups. inflate builds the view tree detached, adds it to the parent itself
 * when asked, and hands the root to bind. bind looks up each required child by id under that root
 * and passes the results to the constructor. The root view also serves as the contextualShopItem
 * field, so it must be a ConstraintLayout. If a child is missing, bind stops at the first one and
 * throws a NullPointerException naming that id.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

public final class ShopContextualItemBinding implements ViewBinding {
  /**
   * This is the object getRoot returns; when the binding comes from bind, it is the same instance
   * as contextualShopItem.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationViewCustom animation;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ConstraintLayout card;

  /**
   * bind fills this by casting the root itself rather than by searching for a child, so it is
   * never a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout contextualShopItem;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView currencyRtl;

  @NonNull
  public final TextView discountCurrency;

  @NonNull
  public final TextView discountCurrencyRtl;

  @NonNull
  public final TextView discountExplanation;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final ConstraintLayout discountPriceBloc;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout priceBloc;

  @NonNull
  public final TextView subDescBoost;

  @NonNull
  public final TextView subDescCharm;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that makes sure each one
   * exists before calling this.
   */
  public ShopContextualItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationViewCustom animation, @NonNull TextView badge,
      @NonNull ConstraintLayout card, @NonNull ConstraintLayout contextualShopItem,
      @NonNull TextView currency, @NonNull TextView currencyRtl, @NonNull TextView discountCurrency,
      @NonNull TextView discountCurrencyRtl, @NonNull TextView discountExplanation,
      @NonNull TextView discountPrice, @NonNull ConstraintLayout discountPriceBloc,
      @NonNull TextView price, @NonNull ConstraintLayout priceBloc, @NonNull TextView subDescBoost,
      @NonNull TextView subDescCharm, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.animation = animation;
    this.badge = badge;
    this.card = card;
    this.contextualShopItem = contextualShopItem;
    this.currency = currency;
    this.currencyRtl = currencyRtl;
    this.discountCurrency = discountCurrency;
    this.discountCurrencyRtl = discountCurrencyRtl;
    this.discountExplanation = discountExplanation;
    this.discountPrice = discountPrice;
    this.discountPriceBloc = discountPriceBloc;
    this.price = price;
    this.priceBloc = priceBloc;
    this.subDescBoost = subDescBoost;
    this.subDescCharm = subDescCharm;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopContextualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the item root rather than the parent, while
    // parent still supplies the layout params; the explicit addView below does the attaching
    // instead.
    View root = inflater.inflate(R.layout.shop_contextual_item, parent, false);
    // When attachToParent is true, parent has to be non-null despite its annotation, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopContextualItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found. Falling through to the return means all 16 lookups succeeded.
    missingId: {
      id = R.id.animation;
      // findChildViewById searches the descendants of rootView; if the view at this id has a
      // different type, the assignment fails with a ClassCastException instead of the missing-view
      // error.
      LottieAnimationViewCustom animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // No lookup or null check is done here, because the root is the view itself. A root of
      // another type fails at this cast before any of the later children are checked.
      ConstraintLayout contextualShopItem = (ConstraintLayout) rootView;

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currency_rtl;
      TextView currencyRtl = ViewBindings.findChildViewById(rootView, id);
      if (currencyRtl == null) {
        break missingId;
      }

      id = R.id.discount_currency;
      TextView discountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (discountCurrency == null) {
        break missingId;
      }

      id = R.id.discount_currency_rtl;
      TextView discountCurrencyRtl = ViewBindings.findChildViewById(rootView, id);
      if (discountCurrencyRtl == null) {
        break missingId;
      }

      id = R.id.discount_explanation;
      TextView discountExplanation = ViewBindings.findChildViewById(rootView, id);
      if (discountExplanation == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.discount_price_bloc;
      ConstraintLayout discountPriceBloc = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceBloc == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_bloc;
      ConstraintLayout priceBloc = ViewBindings.findChildViewById(rootView, id);
      if (priceBloc == null) {
        break missingId;
      }

      id = R.id.sub_desc_boost;
      TextView subDescBoost = ViewBindings.findChildViewById(rootView, id);
      if (subDescBoost == null) {
        break missingId;
      }

      id = R.id.sub_desc_charm;
      TextView subDescCharm = ViewBindings.findChildViewById(rootView, id);
      if (subDescCharm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contextualShopItem end up referencing
      // the same object.
      return new ShopContextualItemBinding((ConstraintLayout) rootView, animation, badge, card,
          contextualShopItem, currency, currencyRtl, discountCurrency, discountCurrencyRtl,
          discountExplanation, discountPrice, discountPriceBloc, price, priceBloc, subDescBoost,
          subDescCharm, title, unit);
    }
    // getResourceName turns the integer id into package:type/entry form. For example, a missing
    // title produces a message ending in id/title, and it is raised as a NullPointerException, not
    // a custom exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
