/*
 * View binding for a loading placeholder item whose layout is only a root ConstraintLayout,
 * exposed both as rootView and as layout. inflate inflates without attaching, adds the view to the
 * parent if asked, and passes it to bind. bind checks only for a null root, since there are no
 * children to look up.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.adopteunmec.androidbr.R;

public final class PictureLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  public PictureLoadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the inflated view itself, which bind uses as the
    // root.
    View root = inflater.inflate(R.layout.picture_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureLoadingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


      // If the layout's root is not a ConstraintLayout, this cast throws a ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new PictureLoadingItemBinding((ConstraintLayout) rootView, layout);
  }
}
