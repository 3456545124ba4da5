/*
 * Declares the data-binding surface for the thread-list screen. It exposes three views, a slot for
 * a ThreadListScreenViewModel, and an abstract setter that the concrete binding implements. Both
 * inflate overloads go through ViewDataBinding.inflateInternal with R.layout.thread_list_fragment.
 * The shorter one supplies DataBindingUtil's default component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.thread.list.ThreadListScreenViewModel;

public abstract class ThreadListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView threadListCompose;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the setter in the concrete binding and read again each time bindings run or the
   * filter button is clicked. It is null until a model is set.
   */
  public ThreadListScreenViewModel mThreadListScreenViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The concrete
   * binding passes 1, for the title LiveData.
   */
  public ThreadListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView threadListCompose, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.threadListCompose = threadListCompose;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setThreadListScreenViewModel(
      @Nullable ThreadListScreenViewModel threadListScreenViewModel);

  @NonNull
  public static ThreadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThreadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the concrete binding created for it.
    // attachToRoot keeps its usual LayoutInflater meaning.
    return ViewDataBinding.<ThreadListFragmentBinding>inflateInternal(inflater, R.layout.thread_list_fragment, root, attachToRoot, component);
  }
}
