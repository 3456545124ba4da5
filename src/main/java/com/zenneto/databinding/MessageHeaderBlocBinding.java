/*
 * Declares the views of a message header block and three bound variables: visibility, the message,
 * and whether the message is the user's own. The views are a container, a date text, a chapter
 * text and two separator views. The setters are abstract, and the implementing class records which
 * inputs changed and rebinds.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageHeaderBlocBinding extends ViewDataBinding {
  /**
   * The implementing class toggles this container's visibility from the visibility variable.
   */
  public final ConstraintLayout messageHeader;

  public final TextView messageHeaderDate;

  /**
   * The two separator views are held here only as references; no bound variable writes to them.
   */
  public final View messageHeaderSeparator;

  public final TextView messageHeaderTomeChapter;

  public final View separatorHorizontal;

  public Boolean mVisibility;

  public ThreadMessage mThreadMessage;

  public Boolean mIsFromMe;

  public MessageHeaderBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout messageHeader, TextView messageHeaderDate, View messageHeaderSeparator,
      TextView messageHeaderTomeChapter, View separatorHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageHeader = messageHeader;
    this.messageHeaderDate = messageHeaderDate;
    this.messageHeaderSeparator = messageHeaderSeparator;
    this.messageHeaderTomeChapter = messageHeaderTomeChapter;
    this.separatorHorizontal = separatorHorizontal;
  }

  public abstract void setVisibility(Boolean visibility);

  public abstract void setThreadMessage(ThreadMessage threadMessage);

  public abstract void setIsFromMe(Boolean isFromMe);
}
