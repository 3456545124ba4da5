/*
 * Abstract data binding for the add-picture item: it holds the root ConstraintLayout and the
 * PictureScreenViewModel variable, and the concrete subclass handles clicks and rebinding. Callers
 * get an instance through inflate, which passes the picture_add_item layout to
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
import com.zenneto.ui.picture.PictureScreenViewModel;

public abstract class PictureAddItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout pictureAddLayout;

  /**
   * The subclass's click callback reads this field at click time, so while it is null, clicks on
   * the layout do nothing.
   */
  public PictureScreenViewModel mPictureScreenViewModel;

  public PictureAddItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout pictureAddLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureAddLayout = pictureAddLayout;
  }

  /**
   * The subclass stores the model, marks it dirty under its lock, and requests a rebind.
   */
  public abstract void setPictureScreenViewModel(@Nullable PictureScreenViewModel pictureScreenViewModel);

  @NonNull
  public static PictureAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default binding component is registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed on to inflateInternal, which picks the concrete binding for the
    // layout.
    return ViewDataBinding.<PictureAddItemBinding>inflateInternal(inflater, R.layout.picture_add_item, root, attachToRoot, component);
  }
}
