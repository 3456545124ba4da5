/*
 * Wraps a layout whose only view is a LottieAnimationViewCustom that is also the root, so rootView
 * and animation refer to the same object. bind does no child lookup, only a null check and a cast.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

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

  @NonNull
  public static ToolbarAnimationBlocBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is another view type. The same reference is
    // then passed as both root and animation.
    LottieAnimationViewCustom animation = (LottieAnimationViewCustom) rootView;
    return new ToolbarAnimationBlocBinding((LottieAnimationViewCustom) rootView, animation);
  }
}
