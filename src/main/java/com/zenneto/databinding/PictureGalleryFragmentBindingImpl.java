/*
 * Maps the gallery fragment's views into their fields and binds no data: it has no variables,
 * observes no fields, and executeBindings only clears the dirty flag. The sViewsWithIds table
 * gives each child that has an id a slot in the array that mapBindings fills, and the constructor
 * reads that array by index to set the fields.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talravan.pagerindicator.PagerIndicator;
import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.ViewPagerClickableLooping;

public class PictureGalleryFragmentBindingImpl extends PictureGalleryFragmentBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.pseudo, 2);
    sViewsWithIds.put(R.id.viewpager, 3);
    sViewsWithIds.put(R.id.pager_indicator, 4);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public PictureGalleryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four views listed in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public PictureGalleryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (PagerIndicator) bindings[4]
        , (TextView) bindings[2]
        , (Toolbar) bindings[1]
        , (ViewPagerClickableLooping) bindings[3]
        );
    // The root is kept in its own field; no binding touches it.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The only bit used: a full invalidate, which executeBindings clears.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view depends on data, so binding only clears the flag; hasPendingBindings then returns
      // false.
      mDirtyFlags = 0;
    }
  }
}
