/*
 * Binds the shop_contextual_bsd layout: a ConstraintLayout root holding a scroll view, a recycler
 * list, a loader, several texts, a top bar image and an inner shop container. inflate creates the
 * view detached, adds it to parent when asked, and passes it to bind. bind looks up ten children
 * by id in a fixed order, stops at the first absent one and throws with its resource name. The
 * root is exposed twice, as rootView and as layout, so both fields point to the same object.
 */
package com.zenneto.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.RecyclerViewCustom;

public final class ShopContextualBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmSelection;

  @NonNull
  public final TextView description;

  /**
   * This is the same object as rootView; bind fills it from a cast of the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerViewCustom recyclerview;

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
      @NonNull ConstraintLayout layout, @NonNull TextView legalText, @NonNull ProgressBar loader,
      @NonNull RecyclerViewCustom recyclerview, @NonNull NestedScrollView scrollview,
      @NonNull ConstraintLayout shopContainer, @NonNull TextView title, @NonNull ImageView topBar,
      @NonNull TextView voucher) {
    this.rootView = rootView;
    this.confirmSelection = confirmSelection;
    this.description = description;
    this.layout = layout;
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
    // Inflating with attach set to false keeps the inflater from adding the view; it is added
    // below only when attachToParent is true, and true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.shop_contextual_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopContextualBsdBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so breaking out leaves id on the first view not found,
    // which the code after this block turns into a resource name.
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

      // layout is the root itself, so it needs no id check and can never be reported missing. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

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

      id = R.id.recyclerview;
      RecyclerViewCustom recyclerview = ViewBindings.findChildViewById(rootView, id);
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

      // The title id comes from com.appsflyer.R rather than the app's R class.
      id = com.appsflyer.R.id.title;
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

      // Every looked-up view is non-null at this point, matching the @NonNull fields; rootView and
      // layout get the same instance.
      return new ShopContextualBsdBinding((ConstraintLayout) rootView, confirmSelection, description,
          layout, legalText, loader, recyclerview, scrollview, shopContainer, title, topBar,
          voucher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
