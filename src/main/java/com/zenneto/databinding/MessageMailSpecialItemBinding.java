/*
 * Declares what the message_mail_special_item layout binds. It holds a root LinearLayout, hour and
 * mail text views, a header-special sub-binding and a separator sub-binding, with one bindable
 * ThreadMessage. Instances come from inflate. The view references are set once by the constructor,
 * and only the message changes afterwards.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.thread.messages.ThreadMessage;

@SuppressWarnings("unchecked")
public abstract class MessageMailSpecialItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MessageHeaderSpecialBlocBinding messageHeader;

  @NonNull
  public final TextView messageHour;

  @NonNull
  public final TextView messageMail;

  @NonNull
  public final MessageSeparatorBlocBinding messageSeparator;

  /**
   * Set through setThreadMessage in the concrete class, which also marks it dirty. Assigning the
   * field directly does not by itself refresh the views.
   */
  @Bindable
  public ThreadMessage mThreadMessage;

  /**
   * Stores the views and sub-bindings found by the concrete class. _localFieldCount goes to the
   * base class unchanged.
   */
  public MessageMailSpecialItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layout, MessageHeaderSpecialBlocBinding messageHeader,
      TextView messageHour, TextView messageMail, MessageSeparatorBlocBinding messageSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.messageHeader = messageHeader;
    this.messageHour = messageHour;
    this.messageMail = messageMail;
    this.messageSeparator = messageSeparator;
  }

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static MessageMailSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates message_mail_special_item with the given component and returns the typed binding.
   */
  @NonNull
  @Deprecated
  public static MessageMailSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageMailSpecialItemBinding>inflateInternal(inflater, R.layout.message_mail_special_item, root, attachToRoot, component);
  }
}
