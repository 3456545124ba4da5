/*
 * Base data-binding type for the swipe_fragment layout, exposing eleven child views: three card
 * containers, two Lottie views, a background image, a loader, a video view, and a toolbar with a
 * title and logo. The constructor only stores them. Both inflate forms reach inflateInternal with
 * the swipe_fragment layout, and the caller chooses attachment through attachToRoot. The
 * three-argument form supplies the default binding component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.cardswipe.CardContainer;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

public abstract class SwipeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardContainer cardContainer1;

  @NonNull
  public final CardContainer cardContainer2;

  @NonNull
  public final CardContainer cardContainer3;

  @NonNull
  public final LottieAnimationViewCustom lottieBoundsLeft;

  @NonNull
  public final LottieAnimationViewCustom lottieBoundsRight;

  @NonNull
  public final ImageView swipeBgAnimation;

  @NonNull
  public final ProgressBar swipeLoader;

  @NonNull
  public final VideoView swipeVideoviewAnimation;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the casts in the Impl. Swapping two arguments of the same type, such
   * as the three CardContainers, the two Lottie views or the two ImageViews, still compiles but
   * binds the wrong views.
   */
  public SwipeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardContainer cardContainer1, CardContainer cardContainer2, CardContainer cardContainer3,
      LottieAnimationViewCustom lottieBoundsLeft, LottieAnimationViewCustom lottieBoundsRight,
      ImageView swipeBgAnimation, ProgressBar swipeLoader, VideoView swipeVideoviewAnimation,
      TextView title, ImageView titleLogo, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer1 = cardContainer1;
    this.cardContainer2 = cardContainer2;
    this.cardContainer3 = cardContainer3;
    this.lottieBoundsLeft = lottieBoundsLeft;
    this.lottieBoundsRight = lottieBoundsRight;
    this.swipeBgAnimation = swipeBgAnimation;
    this.swipeLoader = swipeLoader;
    this.swipeVideoviewAnimation = swipeVideoviewAnimation;
    this.title = title;
    this.titleLogo = titleLogo;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SwipeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so callers do not have to pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwipeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When root is null, attachToRoot has no parent to attach to, and the caller must add the view
    // itself.
    return ViewDataBinding.<SwipeFragmentBinding>inflateInternal(inflater, R.layout.swipe_fragment, root, attachToRoot, component);
  }
}
