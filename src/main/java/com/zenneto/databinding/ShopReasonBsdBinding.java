/*
 * Holds the root ConstraintLayout and three child views of the shop_reason_bsd layout. inflate
 * builds the hierarchy unattached, adds it to the parent if asked, and passes the root to bind.
 * bind looks up each child and throws if any is absent, so an instance always holds all four
 * views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class ShopReasonBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView shopReasonText;

  @NonNull
  public final TextView shopReasonTitle;

  @NonNull
  public final ImageView topBar;

  public ShopReasonBsdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shopReasonText,
      @NonNull TextView shopReasonTitle, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.shopReasonText = shopReasonText;
    this.shopReasonTitle = shopReasonTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopReasonBsdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand means bind receives the
    // inflated root, not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.shop_reason_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopReasonBsdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.shop_reason_text;
      TextView shopReasonText = ViewBindings.findChildViewById(rootView, id);
      if (shopReasonText == null) {
        break missingId;
      }

      id = R.id.shop_reason_title;
      TextView shopReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopReasonTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root fails with
      // ClassCastException.
      return new ShopReasonBsdBinding((ConstraintLayout) rootView, shopReasonText, shopReasonTitle,
          topBar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
