/*
 * Concrete binding for the support layout. It maps each view id to a slot, collects the views from
 * the inflated tree and hands them to the base class, then tracks pending work in a single
 * dirty-flag word. No variables or observable fields are bound, so a rebind only clears the flags.
 * Construction ends by marking everything dirty and requesting a rebind. After that rebind runs,
 * hasPendingBindings reports false.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class SupportFragmentBindingImpl extends SupportFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is left for the root, and the ids take slots 1 to 6. The constructor reads the views
    // back by these numbers; for example, slot 3 is cast to the ImageView aumLogo.
    sViewsWithIds.put(R.id.guideline_vertical_start, 1);
    sViewsWithIds.put(R.id.guideline_vertical_end, 2);
    sViewsWithIds.put(R.id.aum_logo, 3);
    sViewsWithIds.put(R.id.text, 4);
    sViewsWithIds.put(R.id.guideline_button, 5);
    sViewsWithIds.put(R.id.support_contact, 6);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts at -1, so every bit reads dirty until the constructor's invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  public SupportFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings sizes its result array from 7, so the count must exceed the highest slot number,
    // 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SupportFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (androidx.constraintlayout.widget.Guideline) bindings[5], (androidx.constraintlayout.widget.Guideline) bindings[2], (androidx.constraintlayout.widget.Guideline) bindings[1], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4] );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // mapBindings has already read the root's tag. Clearing it frees the tag so setRootTag can
    // store this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so a rebind only marks the work done. After that, hasPendingBindings
        // returns false.
        mDirtyFlags = 0;
    }
  }
}
