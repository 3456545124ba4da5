/*
 * Declares the view fields of the card item layout and its static inflate entry points. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps the four views, and a concrete subclass supplies the binding logic.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorFilter;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView swipeResponseLeft;

  @NonNull
  public final ImageView swipeResponseRight;

  public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorFilter, ConstraintLayout layout, ImageView swipeResponseLeft,
      ImageView swipeResponseRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorFilter = colorFilter;
    this.layout = layout;
    this.swipeResponseLeft = swipeResponseLeft;
    this.swipeResponseRight = swipeResponseRight;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and no attach, so the root gets no LayoutParams from a
    // container; component is passed through unchanged.
    return ViewDataBinding.<CardItemBinding>inflateInternal(inflater, R.layout.card_item, null, false, component);
  }
}
