/*
 * Declares the date view of a message (one TextView) and three bound variables: the message, a
 * sender flag and a visibility flag. The setters are abstract so the implementing class can record
 * what changed and rebind.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageDateBlocBinding extends ViewDataBinding {
  public final TextView messageDate;

  public ThreadMessage mThreadMessage;

  public Boolean mIsFromMe;

  public Boolean mVisibility;

  public MessageDateBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageDate = messageDate;
  }

  public abstract void setThreadMessage(ThreadMessage threadMessage);

  public abstract void setIsFromMe(Boolean isFromMe);

  public abstract void setVisibility(Boolean visibility);
}
