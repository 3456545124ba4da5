/*
 * Declares the typed data-binding class for the audio message block, which holds eight child views
 * and three bindable variables. A generated implementation subclass fills in the three abstract
 * setters and is built from views that ViewDataBinding has already mapped. The bindable fields are
 * public and are read by that subclass when it binds.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenneto.data.thread.messages.ThreadMessage;
import com.zenneto.ui.base.customView.SeekBarNotTouchable;

public abstract class MessageAudioBlocBinding extends ViewDataBinding {
  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  @Bindable
  public Boolean mIsFromMe;

  @Bindable
  public int mTypeView;

  /**
   * Nullable message model that the setter stores for the binding to read.
   */
  @Bindable
  public ThreadMessage mThreadMessage;

  @NonNull
  public final TextView audioChrono;

  @NonNull
  public final TextView audioDeletedMessage;

  @NonNull
  public final ProgressBar audioDownloadLoader;

  @NonNull
  public final ImageView audioPlayButton;

  @NonNull
  public final RelativeLayout audioPlayerButtonContainer;

  @NonNull
  public final ConstraintLayout audioPlayerContainer;

  @NonNull
  public final SeekBarNotTouchable audioSeekBar;

  @NonNull
  public final ConstraintLayout messageAudio;

  /**
   * Forwards the binding component, root view and count of observed local fields to
   * ViewDataBinding, then stores each child view unchanged.
   */
  public MessageAudioBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audioChrono, TextView audioDeletedMessage, ProgressBar audioDownloadLoader,
      ImageView audioPlayButton, RelativeLayout audioPlayerButtonContainer,
      ConstraintLayout audioPlayerContainer, SeekBarNotTouchable audioSeekBar,
      ConstraintLayout messageAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioChrono = audioChrono;
    this.audioDeletedMessage = audioDeletedMessage;
    this.audioDownloadLoader = audioDownloadLoader;
    this.audioPlayButton = audioPlayButton;
    this.audioPlayerButtonContainer = audioPlayerButtonContainer;
    this.audioPlayerContainer = audioPlayerContainer;
    this.audioSeekBar = audioSeekBar;
    this.messageAudio = messageAudio;
  }

  /**
   * Subclasses define what setting each variable does; this type only stores the value in the
   * matching field.
   */
  public abstract void setIsFromMe(@Nullable Boolean isFromMe);

  public abstract void setTypeView(int typeView);

  public abstract void setThreadMessage(@Nullable ThreadMessage threadMessage);
}
