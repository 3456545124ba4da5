/*
 * Abstract data-binding class that exposes five views of the account-confirm fragment layout: the
 * resend and message texts, a progress bar, a logo and a title. A generated subclass supplies them
 * through the constructor. Both inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.account_confirm_fragment.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class AccountConfirmFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmAccountResend;

  @NonNull
  public final TextView confirmAccountText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  /**
   * Parameters are ordered alphabetically by field name, and three of them are TextViews, so a
   * subclass that swaps confirmAccountResend and confirmAccountText would still compile but bind
   * the wrong views.
   */
  public AccountConfirmFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView confirmAccountResend, TextView confirmAccountText,
      ProgressBar loader, ImageView logo, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmAccountResend = confirmAccountResend;
    this.confirmAccountText = confirmAccountText;
    this.loader = loader;
    this.logo = logo;
    this.title = title;
  }

  @NonNull
  public static AccountConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument overload is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AccountConfirmFragmentBinding>inflateInternal(inflater, R.layout.account_confirm_fragment, root, attachToRoot, component);
  }
}
