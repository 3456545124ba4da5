/*
 * Declares what the message_preface_item layout binds: preface text and title views, a horizontal
 * separator view, and one bindable ThreadMessage set through the abstract setThreadMessage.
 * Instances come from inflate, which resolves the concrete class from the layout resource.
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

@SuppressWarnings("unchecked")
public abstract class MessagePrefaceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView messagePrefaceText;

  @NonNull
  public final TextView messagePrefaceTitle;

  /**
   * Typed as plain View, so callers need a cast for any widget-specific method.
   */
  @NonNull
  public final View separatorHorizontalTop;

  @Bindable
  public ThreadMessage mThreadMessage;

  /**
   * Stores the three views found by the concrete class. _localFieldCount goes to the base class
   * unchanged.
   */
  public MessagePrefaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messagePrefaceText, TextView messagePrefaceTitle, View separatorHorizontalTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messagePrefaceText = messagePrefaceText;
    this.messagePrefaceTitle = messagePrefaceTitle;
    this.separatorHorizontalTop = separatorHorizontalTop;
  }

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static MessagePrefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates message_preface_item with the given component and returns the typed binding.
   */
  @NonNull
  @Deprecated
  public static MessagePrefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessagePrefaceItemBinding>inflateInternal(inflater, R.layout.message_preface_item, root, attachToRoot, component);
  }
}
