/*
 * Abstract data binding for the add-picture item on the registration screen: it holds the root
 * ConstraintLayout and a RegistrationScreenViewModel variable that is set through the abstract
 * setter. Instances come from inflate, which passes the picture_local_add_item layout to
 * ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class PictureLocalAddItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout pictureAddLayout;

  public RegistrationScreenViewModel mRegistrationScreenViewModel;

  public PictureLocalAddItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout pictureAddLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureAddLayout = pictureAddLayout;
  }

  /**
   * Left to the concrete subclass, which decides how the model is stored and rebound.
   */
  public abstract void setRegistrationScreenViewModel(
      @Nullable RegistrationScreenViewModel registrationScreenViewModel);

  @NonNull
  public static PictureLocalAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureLocalAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the concrete binding created for it, using
    // the given component.
    return ViewDataBinding.<PictureLocalAddItemBinding>inflateInternal(inflater, R.layout.picture_local_add_item, root, attachToRoot, component);
  }
}
