/*
 * Abstract binding for the rounded user card layout. It keeps the card's two images, its text and
 * its container as fields, along with a User in mUser. inflate sends the layout resource through
 * ViewDataBinding.inflateInternal, using the default component unless a caller passes one. setUser
 * has no body here and is left to a concrete subclass.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.user.User;

public abstract class UserRoundedCardItemBinding extends ViewDataBinding {
  /**
   * Public and not final, and null until something assigns it.
   */
  public User mUser;

  @NonNull
  public final ImageView itemPicture;

  @NonNull
  public final ImageView itemPictureFilter;

  @NonNull
  public final TextView itemPseudo;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * The views arrive already found and are stored exactly as passed, while _localFieldCount goes
   * to the superclass.
   */
  public UserRoundedCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemPicture, ImageView itemPictureFilter, TextView itemPseudo,
      ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPicture = itemPicture;
    this.itemPictureFilter = itemPictureFilter;
    this.itemPseudo = itemPseudo;
    this.layout = layout;
  }

  public abstract void setUser(User user);

  @NonNull
  public static UserRoundedCardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserRoundedCardItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates user_rounded_card_item through inflateInternal and returns the result typed as this
    // abstract class.
    return ViewDataBinding.<UserRoundedCardItemBinding>inflateInternal(inflater, R.layout.user_rounded_card_item, root, attachToRoot, component);
  }
}
