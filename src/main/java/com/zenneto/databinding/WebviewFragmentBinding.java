/*
 * Abstract data-binding base for the webview_fragment layout. It exposes the progress bar, toolbar
 * and web view as fields set by the subclass constructor. Both inflate methods go through
 * ViewDataBinding.inflateInternal, which inflates the layout and builds the matching
 * implementation for it.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.WebViewCustom;

@SuppressWarnings("unused")
public abstract class WebviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebViewCustom webview;

  public WebviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, Toolbar toolbar, WebViewCustom webview) {
    // _localFieldCount is the number of observable fields the subclass tracks; the implementation
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component that was set globally through DataBindingUtil, which may
    // be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast to WebviewFragmentBinding relies on the layout id; inflateInternal returns
    // whichever implementation is registered for that layout.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, R.layout.webview_fragment, parent, attachToParent, component);
  }
}
