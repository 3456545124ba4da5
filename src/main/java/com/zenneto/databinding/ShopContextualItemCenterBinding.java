/*
 * Wraps the shop_contextual_item_center layout, whose only tracked child is an included
 * shop_contextual_item, exposed as a nested ShopContextualItemBinding. inflate creates the tree
 * detached, adds it to the parent when asked, and defers to bind. bind finds the included root by
 * id and delegates to ShopContextualItemBinding.bind for its children.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class ShopContextualItemCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShopContextualItemBinding contextualShopItem;

  public ShopContextualItemCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShopContextualItemBinding contextualShopItem) {
    this.rootView = rootView;
    this.contextualShopItem = contextualShopItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopContextualItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.shop_contextual_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopContextualItemCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contextual_shop_item;
      View contextualShopItem = ViewBindings.findChildViewById(rootView, id);
      if (contextualShopItem == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a missing view inside the included item fails
      // there with its inner id, not with contextual_shop_item.
      ShopContextualItemBinding binding_contextualShopItem = ShopContextualItemBinding.bind(contextualShopItem);

      return new ShopContextualItemCenterBinding((ConstraintLayout) rootView,
          binding_contextualShopItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
