/*
 * Declares the view handles and the bound message variable for the message_robot_other_item
 * layout, and leaves the binding logic to a concrete subclass. Callers inflate through the static
 * methods, then pass a ThreadMessage to setThreadMessage, which the subclass turns into text on
 * messageRobotText.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageRobotOtherItemBinding extends ViewDataBinding {
  @NonNull
  public final MessageDateBlocBinding messageDate;

  @NonNull
  public final MessageHeaderBlocBinding messageHeader;

  @NonNull
  public final View messageRobotSeparatorBottom;

  @NonNull
  public final View messageRobotSeparatorTop;

  @NonNull
  public final TextView messageRobotText;

  /**
   * Holds the last message given to setThreadMessage. It may be null, and it is read only when
   * bindings run.
   */
  @Bindable
  public ThreadMessage mThreadMessage;

  public MessageRobotOtherItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageDateBlocBinding messageDate, MessageHeaderBlocBinding messageHeader,
      View messageRobotSeparatorBottom, View messageRobotSeparatorTop, TextView messageRobotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageDate = messageDate;
    this.messageHeader = messageHeader;
    this.messageRobotSeparatorBottom = messageRobotSeparatorBottom;
    this.messageRobotSeparatorTop = messageRobotSeparatorTop;
    this.messageRobotText = messageRobotText;
  }

  /**
   * Implementations store the message, mark it dirty and schedule a rebind, so the view text
   * changes only when pending bindings execute.
   */
  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  @NonNull
  public static MessageRobotOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil, so most callers never
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageRobotOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and also builds the matching binding object.
    // attachToRoot has its usual LayoutInflater meaning with respect to root.
    return ViewDataBinding.<MessageRobotOtherItemBinding>inflateInternal(inflater, R.layout.message_robot_other_item, root, attachToRoot, component);
  }
}
