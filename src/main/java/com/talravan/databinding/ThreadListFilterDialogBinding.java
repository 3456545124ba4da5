/*
 * Wraps a filter dialog layout that has a title and four options (all, read, replied, unread),
 * each made of a label TextView and a CheckboxCustom. inflate builds the layout and hands it to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find. The binding only holds references and sets no state on the views.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.CheckboxCustom;

public final class ThreadListFilterDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView threadListFilterAll;

  @NonNull
  public final CheckboxCustom threadListFilterAllCheck;

  @NonNull
  public final TextView threadListFilterRead;

  @NonNull
  public final CheckboxCustom threadListFilterReadCheck;

  @NonNull
  public final TextView threadListFilterReplied;

  @NonNull
  public final CheckboxCustom threadListFilterRepliedCheck;

  @NonNull
  public final TextView threadListFilterUnread;

  @NonNull
  public final CheckboxCustom threadListFilterUnreadCheck;

  @NonNull
  public final TextView threadsFilterTitle;

  /**
   * Takes views that are already resolved; bind is the path that checks them for null, so calling
   * this directly skips those checks.
   */
  public ThreadListFilterDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView threadListFilterAll, @NonNull CheckboxCustom threadListFilterAllCheck,
      @NonNull TextView threadListFilterRead, @NonNull CheckboxCustom threadListFilterReadCheck,
      @NonNull TextView threadListFilterReplied,
      @NonNull CheckboxCustom threadListFilterRepliedCheck,
      @NonNull TextView threadListFilterUnread, @NonNull CheckboxCustom threadListFilterUnreadCheck,
      @NonNull TextView threadsFilterTitle) {
    this.rootView = rootView;
    this.threadListFilterAll = threadListFilterAll;
    this.threadListFilterAllCheck = threadListFilterAllCheck;
    this.threadListFilterRead = threadListFilterRead;
    this.threadListFilterReadCheck = threadListFilterReadCheck;
    this.threadListFilterReplied = threadListFilterReplied;
    this.threadListFilterRepliedCheck = threadListFilterRepliedCheck;
    this.threadListFilterUnread = threadListFilterUnread;
    this.threadListFilterUnreadCheck = threadListFilterUnreadCheck;
    this.threadsFilterTitle = threadsFilterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root itself only when attachToParent is true. When
   * it is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ThreadListFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thread_list_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so a break out of the labeled block leaves
   * id naming the view that was missing. Example: if thread_list_filter_read is absent, the first
   * two lookups succeed, id holds R.id.thread_list_filter_read, and the exception message ends
   * with that id's resource name.
   */
  @NonNull
  public static ThreadListFilterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thread_list_filter_all;
      TextView threadListFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterAll == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_all_check;
      CheckboxCustom threadListFilterAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterAllCheck == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_read;
      TextView threadListFilterRead = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterRead == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_read_check;
      CheckboxCustom threadListFilterReadCheck = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterReadCheck == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_replied;
      TextView threadListFilterReplied = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterReplied == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_replied_check;
      CheckboxCustom threadListFilterRepliedCheck = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterRepliedCheck == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_unread;
      TextView threadListFilterUnread = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterUnread == null) {
        break missingId;
      }

      id = R.id.thread_list_filter_unread_check;
      CheckboxCustom threadListFilterUnreadCheck = ViewBindings.findChildViewById(rootView, id);
      if (threadListFilterUnreadCheck == null) {
        break missingId;
      }

      id = R.id.threads_filter_title;
      TextView threadsFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (threadsFilterTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast to RelativeLayout, so a root
      // of another type throws ClassCastException.
      return new ThreadListFilterDialogBinding((RelativeLayout) rootView, threadListFilterAll,
          threadListFilterAllCheck, threadListFilterRead, threadListFilterReadCheck,
          threadListFilterReplied, threadListFilterRepliedCheck, threadListFilterUnread,
          threadListFilterUnreadCheck, threadsFilterTitle);
    }
    // Reached only through a break, so id holds the failed lookup's id; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
