/*
 * Declares what the message_robot_first_item layout binds: a root ConstraintLayout named layout, a
 * robot text view, and one bindable ThreadMessage set through the abstract setThreadMessage.
 * Instances come from inflate, which resolves the concrete class from the layout resource.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.thread.messages.ThreadMessage;

@SuppressWarnings("unchecked")
public abstract class MessageRobotFirstItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView messageRobotText;

  @Bindable
  public ThreadMessage mThreadMessage;

  /**
   * Stores the two views found by the concrete class. _localFieldCount goes to the base class
   * unchanged.
   */
  public MessageRobotFirstItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layout, TextView messageRobotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.messageRobotText = messageRobotText;
  }

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static MessageRobotFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates message_robot_first_item with the given component and returns the typed binding.
   */
  @NonNull
  @Deprecated
  public static MessageRobotFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageRobotFirstItemBinding>inflateInternal(inflater, R.layout.message_robot_first_item, root, attachToRoot, component);
  }
}
