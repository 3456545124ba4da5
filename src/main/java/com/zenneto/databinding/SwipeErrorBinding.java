/*
 * Base data-binding type for the swipe_error layout, exposing its error container and root
 * ConstraintLayout as fields. Both inflate forms pass a null parent with attach set to false, so
 * the caller must add the returned root view to a container. The one-argument form supplies the
 * default binding component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class SwipeErrorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ConstraintLayout layout;

  public SwipeErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorContainer, ConstraintLayout layout) {
    // The local field count is passed on unchanged; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorContainer = errorContainer;
    this.layout = layout;
  }

  @NonNull
  public static SwipeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwipeErrorBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SwipeErrorBinding>inflateInternal(inflater, R.layout.swipe_error, null, false, component);
  }
}
