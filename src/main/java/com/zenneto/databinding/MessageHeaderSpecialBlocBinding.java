/*
 * Declares the views of a special message header (a container, a date text and a separator) and
 * two variables, the message and a preface visibility Boolean. The setters are abstract for the
 * implementing class to fill in.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageHeaderSpecialBlocBinding extends ViewDataBinding {
  public final ConstraintLayout messageHeader;

  public final TextView messageHeaderDate;

  public final View messageHeaderSeparator;

  public ThreadMessage mThreadMessage;

  public Boolean mPrefaceVisibility;

  public MessageHeaderSpecialBlocBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout messageHeader, TextView messageHeaderDate,
      View messageHeaderSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageHeader = messageHeader;
    this.messageHeaderDate = messageHeaderDate;
    this.messageHeaderSeparator = messageHeaderSeparator;
  }

  /**
   * In the implementing class, the message supplies both the date text and its alignment.
   */
  public abstract void setThreadMessage(ThreadMessage threadMessage);

  public abstract void setPrefaceVisibility(Boolean prefaceVisibility);
}
