/*
 * Declares what the message_mail_item layout binds. It holds final references to a date, header
 * and separator sub-binding and to the hour, mail text, container and fail views. It has four
 * bindable inputs, isFromMe, threadMessage, typeMessage and typeView, which the concrete class
 * pushes into those views through the abstract setters. Callers get an instance from inflate,
 * which resolves the concrete class from the layout resource, and then set the inputs. The view
 * references are assigned once by the constructor and never change afterwards.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public abstract class MessageMailItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fail;

  @NonNull
  public final MessageDateBlocBinding messageDate;

  @NonNull
  public final MessageHeaderBlocBinding messageHeader;

  @NonNull
  public final TextView messageHour;

  @NonNull
  public final TextView messageMail;

  @NonNull
  public final LinearLayout messageMailContainer;

  @NonNull
  public final MessageSeparatorBlocBinding messageSeparator;

  /**
   * Declared as Boolean rather than boolean, so it can hold null as well as true or false.
   */
  @Bindable
  public Boolean mIsFromMe;

  @Bindable
  public ThreadMessage mThreadMessage;

  @Bindable
  public int mTypeMessage;

  @Bindable
  public int mTypeView;

  /**
   * Stores each view and sub-binding that the concrete class found. _localFieldCount goes to the
   * base class unchanged.
   */
  public MessageMailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fail, MessageDateBlocBinding messageDate, MessageHeaderBlocBinding messageHeader,
      TextView messageHour, TextView messageMail, LinearLayout messageMailContainer,
      MessageSeparatorBlocBinding messageSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fail = fail;
    this.messageDate = messageDate;
    this.messageHeader = messageHeader;
    this.messageHour = messageHour;
    this.messageMail = messageMail;
    this.messageMailContainer = messageMailContainer;
    this.messageSeparator = messageSeparator;
  }

  public abstract void setIsFromMe(@Nullable Boolean isFromMe);

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  public abstract void setTypeMessage(int typeMessage);

  public abstract void setTypeView(int typeView);

  /**
   * Delegates to the four-argument overload with the process-wide default binding component. With
   * attachToRoot false, root only supplies layout parameters and the inflated view is not added to
   * it.
   */
  @NonNull
  public static MessageMailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates message_mail_item and returns the typed binding, using the given component in place
   * of the default.
   */
  @NonNull
  @Deprecated
  public static MessageMailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageMailItemBinding>inflateInternal(inflater, R.layout.message_mail_item, root, attachToRoot, component);
  }
}
