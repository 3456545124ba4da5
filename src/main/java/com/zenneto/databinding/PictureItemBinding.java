/*
 * Abstract data binding for one picture tile: a clickable root layout, the picture image, cover
 * and other icons, and two status layouts for valid and not valid pictures. It carries two
 * variables, the UserPicture shown and the PictureScreenViewModel that receives clicks. The
 * subclass fills the views from the picture and routes a click on the layout to the model.
 * Instances come from inflate, which passes the picture_item layout to
 * ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.user.picture.UserPicture;
import com.zenneto.ui.picture.PictureScreenViewModel;

public abstract class PictureItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureIcCover;

  @NonNull
  public final ImageView pictureIcOther;

  @NonNull
  public final ConstraintLayout pictureNotValid;

  @NonNull
  public final ConstraintLayout pictureValid;

  /**
   * Supplies the small url and the valid and cover flags, and is passed to the model when the tile
   * is clicked.
   */
  public UserPicture mUserPicture;

  /**
   * The subclass reads this only when the tile is clicked.
   */
  public PictureScreenViewModel mPictureScreenViewModel;

  public PictureItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, ImageView picture, ImageView pictureIcCover,
      ImageView pictureIcOther, ConstraintLayout pictureNotValid, ConstraintLayout pictureValid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.picture = picture;
    this.pictureIcCover = pictureIcCover;
    this.pictureIcOther = pictureIcOther;
    this.pictureNotValid = pictureNotValid;
    this.pictureValid = pictureValid;
  }

  /**
   * A new picture marks the image and the four status views for the next binding pass.
   */
  public abstract void setUserPicture(@Nullable UserPicture userPicture);

  public abstract void setPictureScreenViewModel(
      @Nullable PictureScreenViewModel pictureScreenViewModel);

  @NonNull
  public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PictureItemBinding>inflateInternal(inflater, R.layout.picture_item, root, attachToRoot, component);
  }
}
