/*
 * Declares the typed view fields for a camera analyse screen: a zoomable captured image with send
 * and cancel controls between two guidelines. It also provides the inflate entry points that
 * create the binding through the data binding library. Subclasses pass already-found views to the
 * constructor, which stores them once.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.ortiz.touchview.TouchImageView;

public abstract class CameraAnalyseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout captureCancel;

  @NonNull
  public final TextView captureCancelText;

  @NonNull
  public final StateButtonCustom captureSend;

  @NonNull
  public final TouchImageView captureView;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  /**
   * _localFieldCount is passed to the base class as the number of observable fields this binding
   * will track.
   */
  public CameraAnalyseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout captureCancel, TextView captureCancelText, StateButtonCustom captureSend,
      TouchImageView captureView, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureCancel = captureCancel;
    this.captureCancelText = captureCancelText;
    this.captureSend = captureSend;
    this.captureView = captureView;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
  }

  @NonNull
  public static CameraAnalyseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraAnalyseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates camera_analyse_fragment into root, attaching it when attachToRoot
    // is true, and returns the binding for that layout cast to this type.
    return ViewDataBinding.<CameraAnalyseFragmentBinding>inflateInternal(inflater, R.layout.camera_analyse_fragment, root, attachToRoot, component);
  }
}
