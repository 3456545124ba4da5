/*
 * Binds the shop_contextual_item_center layout, whose only required child is an embedded
 * shop_contextual_item view tree. bind finds that child by id and delegates to
 * ShopContextualItemBinding.bind. The nested fields therefore come from the inner layout, and a
 * view missing inside it is reported by the inner bind with the inner id.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;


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
    View root = inflater.inflate(R.layout.shop_contextual_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopContextualItemCenterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept in `id`.
    int id;
    missingId: {
      // If this outer lookup fails, the message names contextual_shop_item, and none of the nested
      // checks runs.
      id = R.id.contextual_shop_item;
      View contextualShopItem = ViewBindings.findChildViewById(rootView, id);
      if (contextualShopItem == null) {
        break missingId;
      }
      // The found child becomes the nested binding's root, and the nested bind casts it to
      // ConstraintLayout, so a child of another class fails there.
      ShopContextualItemBinding binding_contextualShopItem = ShopContextualItemBinding.bind(contextualShopItem);

      return new ShopContextualItemCenterBinding((ConstraintLayout) rootView,
          binding_contextualShopItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
