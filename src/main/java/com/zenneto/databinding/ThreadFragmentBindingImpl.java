/*
 * Concrete binding for the thread screen layout, covering 28 identified views such as a toolbar, a
 * message list, loaders, a compose bar, and audio recording and playback controls. It registers
 * each id against a slot, lets mapBindings collect all views in one tree walk, and passes them,
 * typed, to the base constructor. No variables or observable fields are bound, so the only state
 * is mDirtyFlags. The constructor and invalidateAll set it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ThreadFragmentBindingImpl extends ThreadFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 28 follow this table, with slot 0 left for the root. Each number must match the
    // index the constructor reads; for example, R.id.list sits in slot 7 and is cast to
    // RecyclerViewCustom.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_container, 2);
    sViewsWithIds.put(R.id.thread_picture_container, 3);
    sViewsWithIds.put(R.id.thread_picture, 4);
    sViewsWithIds.put(R.id.thread_pseudo, 5);
    sViewsWithIds.put(R.id.loader_more, 6);
    sViewsWithIds.put(R.id.list, 7);
    sViewsWithIds.put(R.id.thread_push_incitation, 8);
    sViewsWithIds.put(R.id.thread_push_incitation_text, 9);
    sViewsWithIds.put(R.id.thread_new_message_pop, 10);
    sViewsWithIds.put(R.id.loader, 11);
    sViewsWithIds.put(R.id.error_container, 12);
    sViewsWithIds.put(R.id.audio_retry_explain, 13);
    sViewsWithIds.put(R.id.snackbar_position_thread, 14);
    sViewsWithIds.put(R.id.thread_edit_bloc, 15);
    sViewsWithIds.put(R.id.separator, 16);
    sViewsWithIds.put(R.id.thread_compose_bar, 17);
    sViewsWithIds.put(R.id.thread_edittext, 18);
    sViewsWithIds.put(R.id.thread_record_audio, 19);
    sViewsWithIds.put(R.id.thread_record_timer, 20);
    sViewsWithIds.put(R.id.thread_audio_record_progress_bar, 21);
    sViewsWithIds.put(R.id.thread_edit_audio, 22);
    sViewsWithIds.put(R.id.thread_audio_play_button, 23);
    sViewsWithIds.put(R.id.thread_audio_timer, 24);
    sViewsWithIds.put(R.id.thread_audio_progress_bar, 25);
    sViewsWithIds.put(R.id.thread_audio_suppress_record_button, 26);
    sViewsWithIds.put(R.id.thread_audio_btn, 27);
    sViewsWithIds.put(R.id.thread_send, 28);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public ThreadFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 29 slots: the root at 0 plus the 28 ids, so the array has room for index 28.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  public ThreadFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter order, not slot order. Slot 13 comes first as a
    // LinearLayout, and the toolbar from slot 1 comes near the end. Each cast must match the
    // view's type in the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[13], (android.widget.LinearLayout) bindings[12], (com.zenneto.ui.base.customView.RecyclerViewCustom) bindings[7], (android.widget.ProgressBar) bindings[11], (android.widget.ProgressBar) bindings[6], (android.view.View) bindings[16], (android.view.View) bindings[14], (android.widget.ImageView) bindings[27], (android.widget.ImageView) bindings[23], (com.zenneto.ui.base.customView.SeekBarNotTouchable) bindings[25], (com.zenneto.ui.base.customView.SeekBarNotTouchable) bindings[21], (android.widget.ImageView) bindings[26], (android.widget.Chronometer) bindings[24], (androidx.constraintlayout.widget.ConstraintLayout) bindings[17], (androidx.constraintlayout.widget.ConstraintLayout) bindings[22], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (android.widget.EditText) bindings[18], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.ImageView) bindings[4], (com.zenneto.ui.base.customView.RoundedLayout) bindings[3], (android.widget.TextView) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (android.widget.TextView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[19], (android.widget.Chronometer) bindings[20], (android.widget.Button) bindings[28], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.LinearLayout) bindings[2] );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag so it can later be found from the root view.
    setRootTag(root);
    // Schedules the first binding pass. Until it runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single flag bit marks the whole binding dirty, and requestRebind then schedules
        // executeBindings.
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
    // The base constructor was given zero local fields, so nothing is observed here and the method
    // reports no change.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
