/*
 * Binds the account_banned_fragment layout to a data-binding holder that exposes its progress bar,
 * toolbar and web view as final fields. Callers get an instance through inflate, which passes the
 * layout id to ViewDataBinding.inflateInternal. That machinery creates the concrete subclass that
 * fills the fields.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talravan.R;
import com.talravan.ui.base.customView.WebViewCustom;

public abstract class AccountBannedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebViewCustom webview;

  public AccountBannedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, Toolbar toolbar, WebViewCustom webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  /**
   * Uses the process-wide default binding component, so callers without a custom component can
   * leave out the fourth argument.
   */
  public static AccountBannedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountBannedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the inflation of account_banned_fragment and the creation of the matching binding
    // subclass happen inside inflateInternal; this class supplies only the layout id and the
    // generic type.
    return ViewDataBinding.<AccountBannedFragmentBinding>inflateInternal(inflater, R.layout.account_banned_fragment, root, attachToRoot, component);
  }
}
