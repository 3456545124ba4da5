/*
 * Abstract data-binding class that exposes the compose view and toolbar of the account-banned
 * fragment layout. A generated subclass fills these in through the constructor. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.account_banned_fragment, and the
 * three-argument form only adds DataBindingUtil's default component, so callers normally use that
 * one.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class AccountBannedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView accountBannedCompose;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views the subclass has already found and passes the root and the count of observed
   * local fields up to ViewDataBinding.
   */
  public AccountBannedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView accountBannedCompose, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBannedCompose = accountBannedCompose;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AccountBannedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountBannedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AccountBannedFragmentBinding>inflateInternal(inflater, R.layout.account_banned_fragment, root, attachToRoot, component);
  }
}
