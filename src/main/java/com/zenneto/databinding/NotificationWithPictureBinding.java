/*
 * Abstract data-binding class for the notification_with_picture layout. It holds the lock logo,
 * the picture container and the text view, plus the Notification variable, and leaves
 * setNotification to a subclass. Both inflate helpers go through ViewDataBinding.inflateInternal,
 * which builds the concrete binding. The one-argument form supplies the default binding component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.notification.Notification;
import com.zenneto.ui.base.customView.RoundedLayout;

public abstract class NotificationWithPictureBinding extends ViewDataBinding {

  @NonNull
  public final ImageView lockLogo;

  @NonNull
  public final RoundedLayout notificationPictureContainer;

  @NonNull
  public final TextView notificationText;

  /**
   * Last Notification passed to setNotification, which the subclass reads when bindings run; it
   * stays null until set.
   */
  public Notification mNotification;

  public NotificationWithPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockLogo, RoundedLayout notificationPictureContainer, TextView notificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockLogo = lockLogo;
    this.notificationPictureContainer = notificationPictureContainer;
    this.notificationText = notificationText;
  }

  public abstract void setNotification(Notification notification);

  @NonNull
  public static NotificationWithPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationWithPictureBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // A null parent and false attach mean the returned root has no parent, so the caller must add
    // it to a view hierarchy.
    return ViewDataBinding.<NotificationWithPictureBinding>inflateInternal(
        inflater,
        R.layout.notification_with_picture,
        null,
        false,
        _bindingComponent
    );
  }
}
