/*
 * Declares the data-binding holder for profile_edit_question_fragment and exposes the layout's
 * views as final fields. It declares no variables, so a subclass only has to map views and run
 * bindings. Both inflate overloads reach ViewDataBinding.inflateInternal, which inflates the
 * layout and returns the binding instance made for it; the three-argument form supplies
 * DataBindingUtil's default component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;

public abstract class ProfileEditQuestionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView dataContainer;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView maxLimit;

  @NonNull
  public final TextView question;

  @NonNull
  public final RecyclerView questions;

  @NonNull
  public final TextView subtitle;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the view
   * references are stored exactly as passed.
   */
  public ProfileEditQuestionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, ConstraintLayout container,
      NestedScrollView dataContainer, EditText edittext, TextView maxLimit, TextView question,
      RecyclerView questions, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.dataContainer = dataContainer;
    this.edittext = edittext;
    this.maxLimit = maxLimit;
    this.question = question;
    this.questions = questions;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ProfileEditQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileEditQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on inflateInternal returning the binding registered for this layout id.
    return (ProfileEditQuestionFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.profile_edit_question_fragment, root, attachToRoot, component);
  }
}
