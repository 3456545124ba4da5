/*
 * Abstract binding for a separator layout with a container and two text views. It exposes two
 * nullable Boolean variables whose setters are implemented by a subclass.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MessageSeparatorBlocBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout messageSeparator;

  @NonNull
  public final TextView messageSeparatorMe;

  @NonNull
  public final TextView messageSeparatorOther;

  /**
   * Both variables accept null, and the concrete binding unboxes null as false.
   */
  @Bindable
  public Boolean mIsMe;

  @Bindable
  public Boolean mVisibility;

  public MessageSeparatorBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout messageSeparator, TextView messageSeparatorMe,
      TextView messageSeparatorOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageSeparator = messageSeparator;
    this.messageSeparatorMe = messageSeparatorMe;
    this.messageSeparatorOther = messageSeparatorOther;
  }

  public abstract void setIsMe(@Nullable Boolean isMe);

  /**
   * Sets a bound variable; the concrete binding uses it to drive the container through a helper
   * rather than through View.setVisibility directly.
   */
  public abstract void setVisibility(@Nullable Boolean visibility);
}
