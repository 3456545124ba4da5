/*
 * View binding for one gallery page: a RelativeLayout root with a zoomable TouchImageView and a
 * ProgressBar loader. inflate inflates without attaching, adds the view to the parent if asked,
 * and then calls bind. bind looks up both children by id and throws a NullPointerException that
 * names the first one it cannot find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.ortiz.touchview.TouchImageView;

public final class PictureGalleryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TouchImageView itemPicture;

  @NonNull
  public final ProgressBar loader;

  public PictureGalleryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView itemPicture, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.itemPicture = itemPicture;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the inflated view rather than the parent, and
    // bind needs that view as its root.
    View root = inflater.inflate(R.layout.picture_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return; id still holds the id that
    // failed.
    missingId: {
      id = R.id.item_picture;
      TouchImageView itemPicture = ViewBindings.findChildViewById(rootView, R.id.item_picture);
      if (itemPicture == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, R.id.loader);
      if (loader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new PictureGalleryItemBinding((RelativeLayout) rootView, itemPicture, loader);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
