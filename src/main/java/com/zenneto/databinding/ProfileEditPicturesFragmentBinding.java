/*
 * Declares the data-binding holder for profile_edit_pictures_fragment. It keeps the included
 * pictures-edit binding, the list, the toolbar and the included toolbar-animation binding, plus a
 * PictureScreenViewModel variable whose setter subclasses implement. Both inflate paths go through
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the concrete binding
 * created for it.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.picture.PictureScreenViewModel;

public abstract class ProfileEditPicturesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PicturesEditBlocBinding picturesEditBloc;

  @NonNull
  public final RecyclerView picturesList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarAnimationBlocBinding toolbarAnimation;

  /**
   * Current view model, written by setPictureScreenViewModel in the implementing class and read
   * when bindings execute.
   */
  public PictureScreenViewModel mPictureScreenViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks for change
   * notifications.
   */
  public ProfileEditPicturesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PicturesEditBlocBinding picturesEditBloc, RecyclerView picturesList,
      Toolbar toolbar, ToolbarAnimationBlocBinding toolbarAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picturesEditBloc = picturesEditBloc;
    this.picturesList = picturesList;
    this.toolbar = toolbar;
    this.toolbarAnimation = toolbarAnimation;
  }

  public abstract void setPictureScreenViewModel(PictureScreenViewModel pictureScreenViewModel);

  @NonNull
  public static ProfileEditPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component registered through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileEditPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on inflateInternal returning the binding registered for this layout.
    return (ProfileEditPicturesFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.profile_edit_pictures_fragment, root, attachToRoot, component);
  }
}
