/*
 * Declares the views of a camera screen: a preview surface, a capture animation and a camera
 * toggle inside a container. It also provides the inflate methods that create the binding through
 * the data binding library.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

public abstract class CameraFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationViewCustom cameraCapture;

  @NonNull
  public final ImageView cameraToggle;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Stores the views found by the subclass, and each field is assigned once here and never
   * changed.
   */
  public CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationViewCustom cameraCapture, ImageView cameraToggle, PreviewView cameraView,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCapture = cameraCapture;
    this.cameraToggle = cameraToggle;
    this.cameraView = cameraView;
    this.container = container;
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is the only difference between the
    // two overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates camera_fragment into root and returns the binding registered for it, cast to this
    // type.
    return ViewDataBinding.<CameraFragmentBinding>inflateInternal(inflater, R.layout.camera_fragment, root, attachToRoot, component);
  }
}
