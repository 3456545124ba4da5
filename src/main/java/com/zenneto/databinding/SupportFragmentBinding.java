/*
 * Holds typed references to six views of the support_fragment layout and inflates that layout
 * through the data binding library. The abstract class only stores the views handed to its
 * constructor. inflate asks the library to build the concrete binding matched to the layout, and
 * the three-argument form falls back to the default binding component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class SupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aumLogo;

  @NonNull
  public final Guideline guidelineButton;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final TextView supportContact;

  @NonNull
  public final TextView text;

  /**
   * Subclasses pass in views they have already looked up in the inflated tree. The base
   * constructor records the component, the root and the count of observed fields before these
   * fields are set.
   */
  public SupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aumLogo, Guideline guidelineButton, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart, TextView supportContact, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aumLogo = aumLogo;
    this.guidelineButton = guidelineButton;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.supportContact = supportContact;
    this.text = text;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters. The returned instance is
    // the concrete subclass the library matches to R.layout.support_fragment.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, root, attachToRoot, component);
  }
}
