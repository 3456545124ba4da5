/*
 * Holds typed references to the views of the shop_contextual_bsd layout, among them a
 * RecyclerView, a NestedScrollView, a ProgressBar loader and several text views. inflate creates
 * the tree detached, attaches it to the parent only when asked, and finishes through bind. bind
 * checks ten child ids in a fixed order and throws NullPointerException naming the first one not
 * found; the root, cast to ConstraintLayout, fills both rootView and layout_2.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;

public final class ShopContextualBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmSelection;

  @NonNull
  public final TextView description;

  /**
   * Set by bind to the root view itself rather than a child, so it is the same instance as
   * rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final ConstraintLayout shopContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  @NonNull
  public final TextView voucher;

  public ShopContextualBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmSelection, @NonNull TextView description,
      @NonNull ConstraintLayout layout_2, @NonNull TextView legalText, @NonNull ProgressBar loader,
      @NonNull RecyclerView recyclerview, @NonNull NestedScrollView scrollview,
      @NonNull ConstraintLayout shopContainer, @NonNull TextView title, @NonNull ImageView topBar,
      @NonNull TextView voucher) {
    this.rootView = rootView;
    this.confirmSelection = confirmSelection;
    this.description = description;
    this.layout_2 = layout_2;
    this.legalText = legalText;
    this.loader = loader;
    this.recyclerview = recyclerview;
    this.scrollview = scrollview;
    this.shopContainer = shopContainer;
    this.title = title;
    this.topBar = topBar;
    this.voucher = voucher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopContextualBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachment is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_contextual_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopContextualBsdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirm_selection;
      TextView confirmSelection = ViewBindings.findChildViewById(rootView, id);
      if (confirmSelection == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This cast sits between the description and legal_text lookups: a root of another type
      // fails with ClassCastException only if confirm_selection and description were found first,
      // otherwise the missing-view error wins.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.legal_text;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // findChildViewById matches by id only; if the view with this id is not a RecyclerView, the
      // assignment fails with ClassCastException rather than returning null.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.shop_container;
      ConstraintLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.voucher;
      TextView voucher = ViewBindings.findChildViewById(rootView, id);
      if (voucher == null) {
        break missingId;
      }

      return new ShopContextualBsdBinding((ConstraintLayout) rootView, confirmSelection,
          description, layout2, legalText, loader, recyclerview, scrollview, shopContainer, title,
          topBar, voucher);
    }
    // With ten lookups, any of ten names can appear here; for example a layout lacking voucher but
    // holding the other nine yields a message ending in id/voucher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
