/*
 * Wraps a layout whose root view is itself the LottieAnimationViewCustom animation, so rootView
 * and animation refer to the same object. bind does no child lookups: it rejects null and casts
 * the root.
 */
package com.talravan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talravan.ui.base.customView.LottieAnimationViewCustom;

public final class ToolbarAnimationBlocBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationViewCustom rootView;

  @NonNull
  public final LottieAnimationViewCustom animation;

  public ToolbarAnimationBlocBinding(@NonNull LottieAnimationViewCustom rootView,
      @NonNull LottieAnimationViewCustom animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public LottieAnimationViewCustom getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException with the message "rootView"; a root of any other type
   * fails the cast with ClassCastException.
   */
  @NonNull
  public static ToolbarAnimationBlocBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LottieAnimationViewCustom animation = (LottieAnimationViewCustom) rootView;

    return new ToolbarAnimationBlocBinding((LottieAnimationViewCustom) rootView, animation);
  }
}
