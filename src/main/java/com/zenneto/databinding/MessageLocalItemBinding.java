/*
 * Declares the views of a local message item (a root LinearLayout, a separator and a text view)
 * and its message variable. Static inflate helpers build the binding for the message_local_item
 * layout.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageLocalItemBinding extends ViewDataBinding {
  public final LinearLayout layout;

  public final View messageHeaderSeparator;

  public final TextView messageLocalText;

  public ThreadMessage mThreadMessage;

  public MessageLocalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, View messageHeaderSeparator, TextView messageLocalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.messageHeaderSeparator = messageHeaderSeparator;
    this.messageLocalText = messageLocalText;
  }

  /**
   * Uses the default binding component from DataBindingUtil and delegates to the four-argument
   * overload; attachToRoot decides whether the inflated view is added to root.
   */
  public static MessageLocalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageLocalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates message_local_item and returns its binding typed as
    // MessageLocalItemBinding, so that layout's binding class must be this type or a subclass of
    // it.
    return ViewDataBinding.<MessageLocalItemBinding>inflateInternal(inflater, R.layout.message_local_item, root, attachToRoot, component);
  }

  public abstract void setThreadMessage(ThreadMessage threadMessage);
}
