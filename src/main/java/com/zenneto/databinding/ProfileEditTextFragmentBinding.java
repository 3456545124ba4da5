/*
 * Declares the view fields and inflate entry points of the text profile-edit layout for data
 * binding. The final fields are filled once by a subclass constructor. inflate goes through
 * ViewDataBinding.inflateInternal with this layout resource, so callers get a built binding
 * without naming the concrete class.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class ProfileEditTextFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView dataContainer;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView maxLimit;

  @NonNull
  public final TextView subtitle;

  /**
   * _localFieldCount sizes the base class's observer slots; for example, the subclass for this
   * layout passes 0 because it watches nothing.
   */
  public ProfileEditTextFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, NestedScrollView dataContainer, EditText edittext,
      TextView errorText, TextView maxLimit, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dataContainer = dataContainer;
    this.edittext = edittext;
    this.errorText = errorText;
    this.maxLimit = maxLimit;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ProfileEditTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component registered through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileEditTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The return relies on the layout resource being mapped to a subtype of this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_edit_text_fragment, parent, attachToParent, component);
  }
}
