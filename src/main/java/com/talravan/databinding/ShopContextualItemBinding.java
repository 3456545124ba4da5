/*
 * Holds typed references to the views of the shop_contextual_item layout, so callers need no
 * findViewById calls of their own. inflate builds the view tree and hands it to bind. bind looks
 * up each required child by id in a fixed order, stops at the first one not found and throws with
 * that view's resource name. When every view is found, bind passes them all to the constructor,
 * which only stores them. The root view is kept twice, as rootView and as contextualShopItem, and
 * getRoot returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.LottieAnimationViewCustom;


public final class ShopContextualItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationViewCustom animation;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ConstraintLayout card;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than searching for
   * a child, so the two fields always refer to one view.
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
  public final View discountPriceStrikethrough;

  @NonNull
  public final TextView offerTimer;

  @NonNull
  public final TextView price;

  @NonNull
  public final ConstraintLayout priceBloc;

  @NonNull
  public final ComposeView promoShimmer;

  @NonNull
  public final TextView subDescBoost;

  @NonNull
  public final TextView subDescCharm;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Stores the views as given without checking them; only the bind path guarantees that none of
   * them is null.
   */
  public ShopContextualItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationViewCustom animation, @NonNull TextView badge,
      @NonNull ConstraintLayout card, @NonNull ConstraintLayout contextualShopItem,
      @NonNull TextView currency, @NonNull TextView currencyRtl,
      @NonNull TextView discountCurrency, @NonNull TextView discountCurrencyRtl,
      @NonNull TextView discountExplanation, @NonNull TextView discountPrice,
      @NonNull ConstraintLayout discountPriceBloc, @NonNull View discountPriceStrikethrough,
      @NonNull TextView offerTimer, @NonNull TextView price, @NonNull ConstraintLayout priceBloc,
      @NonNull ComposeView promoShimmer, @NonNull TextView subDescBoost,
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
    this.discountPriceStrikethrough = discountPriceStrikethrough;
    this.offerTimer = offerTimer;
    this.price = price;
    this.priceBloc = priceBloc;
    this.promoShimmer = promoShimmer;
    this.subDescBoost = subDescBoost;
    this.subDescCharm = subDescCharm;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout that bind received, the view a caller adds to or keeps in
    // its parent.
    return rootView;
  }

  @NonNull
  public static ShopContextualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the view detached so that attaching stays under the attachToParent check below.
    View root = inflater.inflate(R.layout.shop_contextual_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every child, so a layout missing one throws here rather than handing back a
    // partial binding.
    return bind(root);
  }

  @NonNull
  public static ShopContextualItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept in `id`.
    int id;
    // Each step writes the id it is about to look for before searching, so a break leaves id
    // naming the missing view. For example, if badge is absent, the block exits right after
    // animation was found, id holds R.id.badge, and no later view is checked.
    missingId: {
      id = R.id.animation;
      // findChildViewById searches below rootView; the result is cast to the declared type, so a
      // view with this id but of another class fails with ClassCastException instead of the
      // missing-view error.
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

      // No lookup here: the root is cast directly, so a root of any class other than
      // ConstraintLayout throws ClassCastException before the remaining children are checked.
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

      id = R.id.discount_price_strikethrough;
      View discountPriceStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceStrikethrough == null) {
        break missingId;
      }

      id = R.id.offer_timer;
      TextView offerTimer = ViewBindings.findChildViewById(rootView, id);
      if (offerTimer == null) {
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

      id = R.id.promo_shimmer;
      ComposeView promoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (promoShimmer == null) {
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

      // Reached only when all nineteen lookups succeeded; the root is cast a second time to fill
      // rootView.
      return new ShopContextualItemBinding((ConstraintLayout) rootView, animation, badge, card,
          contextualShopItem, currency, currencyRtl, discountCurrency, discountCurrencyRtl,
          discountExplanation, discountPrice, discountPriceBloc, discountPriceStrikethrough,
          offerTimer, price, priceBloc, promoShimmer, subDescBoost, subDescCharm, title, unit);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // so that the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller never receives a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
