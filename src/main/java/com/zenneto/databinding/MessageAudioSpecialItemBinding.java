/*
 * Declares the typed data-binding class for the special audio message row. It holds a
 * delete-duration label, a linear layout, an hour label and three nested bindings: the shared
 * audio block, a special header block and the separator block. Only the message model is bindable
 * here. The static inflate methods build message_audio_special_item through ViewDataBinding, and
 * the generated implementation subclass defines the setter.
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

public abstract class MessageAudioSpecialItemBinding extends ViewDataBinding {
  /**
   * The only bindable variable in this row; it can be null.
   */
  @Bindable
  public ThreadMessage mThreadMessage;

  @NonNull
  public final TextView audioDeleteDuration;

  @NonNull
  public final LinearLayout layout;

  /**
   * Uses the same audio block binding type as the standard audio row.
   */
  @NonNull
  public final MessageAudioBlocBinding messageAudio;

  /**
   * Uses the special header binding type, not the standard header type.
   */
  @NonNull
  public final MessageHeaderSpecialBlocBinding messageHeader;

  @NonNull
  public final TextView messageHour;

  @NonNull
  public final MessageSeparatorBlocBinding messageSeparator;

  /**
   * Stores the mapped views and nested bindings unchanged after ViewDataBinding records the root
   * and the observed-field count.
   */
  public MessageAudioSpecialItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView audioDeleteDuration, LinearLayout layout,
      MessageAudioBlocBinding messageAudio, MessageHeaderSpecialBlocBinding messageHeader,
      TextView messageHour, MessageSeparatorBlocBinding messageSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioDeleteDuration = audioDeleteDuration;
    this.layout = layout;
    this.messageAudio = messageAudio;
    this.messageHeader = messageHeader;
    this.messageHour = messageHour;
    this.messageSeparator = messageSeparator;
  }

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);

  @NonNull
  public static MessageAudioSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAudioSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, optionally attaches it to the root, and returns its
    // binding.
    return ViewDataBinding.<MessageAudioSpecialItemBinding>inflateInternal(inflater, R.layout.message_audio_special_item, root, attachToRoot, component);
  }
}
