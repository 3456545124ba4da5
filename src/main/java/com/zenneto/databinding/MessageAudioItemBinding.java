/*
 * Declares the typed data-binding class for an audio message row. It exposes the row's own views
 * plus four nested bindings for the included header, date, separator and audio blocks. The static
 * inflate methods inflate message_audio_item through ViewDataBinding, which creates the generated
 * implementation. Callers then set the three bindable variables, and that implementation uses them
 * to fill the views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.thread.messages.ThreadMessage;

public abstract class MessageAudioItemBinding extends ViewDataBinding {
  /**
   * Boxed Boolean, so null is possible; the implementation converts null to false when reading it.
   */
  @Bindable
  public Boolean mIsFromMe;

  @Bindable
  public int mTypeView;

  @Bindable
  public ThreadMessage mThreadMessage;

  @NonNull
  public final ProgressBar audioUploadLoader;

  @NonNull
  public final TextView expireDuration;

  @NonNull
  public final ImageView fail;

  /**
   * Nested binding for the included audio block; it has its own variables and dirty state.
   */
  @NonNull
  public final MessageAudioBlocBinding messageAudio;

  @NonNull
  public final MessageDateBlocBinding messageDate;

  @NonNull
  public final MessageHeaderBlocBinding messageHeader;

  @NonNull
  public final TextView messageHour;

  @NonNull
  public final MessageSeparatorBlocBinding messageSeparator;

  /**
   * Receives views and nested bindings that are already mapped, and stores each one unchanged.
   */
  public MessageAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar audioUploadLoader, TextView expireDuration, ImageView fail,
      MessageAudioBlocBinding messageAudio, MessageDateBlocBinding messageDate,
      MessageHeaderBlocBinding messageHeader, TextView messageHour,
      MessageSeparatorBlocBinding messageSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioUploadLoader = audioUploadLoader;
    this.expireDuration = expireDuration;
    this.fail = fail;
    this.messageAudio = messageAudio;
    this.messageDate = messageDate;
    this.messageHeader = messageHeader;
    this.messageHour = messageHour;
    this.messageSeparator = messageSeparator;
  }

  public abstract void setIsFromMe(@Nullable Boolean isFromMe);

  public abstract void setTypeView(int typeView);

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  @NonNull
  public static MessageAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload does the real work; inflateInternal inflates the layout and returns
    // its binding.
    return ViewDataBinding.<MessageAudioItemBinding>inflateInternal(inflater, R.layout.message_audio_item, root, attachToRoot, component);
  }
}
