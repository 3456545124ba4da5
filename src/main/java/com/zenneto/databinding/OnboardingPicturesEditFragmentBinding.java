/*
 * Abstract data-binding class for the onboarding_pictures_edit_fragment layout. It exposes the
 * included pictures edit block as a nested binding, the pictures RecyclerView and the
 * PictureScreenViewModel variable. Subclasses supply setPictureScreenViewModel. Both inflate forms
 * delegate to ViewDataBinding.inflateInternal, the shorter one using the default binding
 * component.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.picture.PictureScreenViewModel;

public abstract class OnboardingPicturesEditFragmentBinding extends ViewDataBinding {

  /**
   * Nested binding for the included pictures_edit_bloc layout, so the block's views are reached
   * through this binding rather than directly.
   */
  @NonNull
  public final PicturesEditBlocBinding picturesEditBloc;

  @NonNull
  public final RecyclerView picturesList;

  /**
   * Assigned only by setPictureScreenViewModel; null until then, in which case the subclass binds
   * a null list.
   */
  public PictureScreenViewModel mPictureScreenViewModel;

  public OnboardingPicturesEditFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PicturesEditBlocBinding picturesEditBloc, RecyclerView picturesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picturesEditBloc = picturesEditBloc;
    this.picturesList = picturesList;
  }

  public abstract void setPictureScreenViewModel(
      PictureScreenViewModel pictureScreenViewModel);

  @NonNull
  public static OnboardingPicturesEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingPicturesEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return ViewDataBinding.<OnboardingPicturesEditFragmentBinding>inflateInternal(
        inflater,
        R.layout.onboarding_pictures_edit_fragment,
        root,
        attachToRoot,
        _bindingComponent
    );
  }
}
