/*
 * Abstract data binding for the picture gallery fragment, exposing its pager indicator, the pseudo
 * text view, the toolbar and a looping, clickable view pager. It declares no binding variables.
 * The subclass fills these four fields from the views mapped when the layout is inflated through
 * inflate and ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talravan.pagerindicator.PagerIndicator;
import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.ViewPagerClickableLooping;

public abstract class PictureGalleryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final TextView pseudo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPagerClickableLooping viewpager;

  /**
   * The subclass passes each view after reading it from the mapped view array by index.
   */
  public PictureGalleryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PagerIndicator pagerIndicator, TextView pseudo, Toolbar toolbar,
      ViewPagerClickableLooping viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerIndicator = pagerIndicator;
    this.pseudo = pseudo;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static PictureGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureGalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates picture_gallery_fragment and returns the concrete binding created
    // for it.
    return ViewDataBinding.<PictureGalleryFragmentBinding>inflateInternal(inflater, R.layout.picture_gallery_fragment, root, attachToRoot, component);
  }
}
