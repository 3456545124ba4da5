/*
 * Implements the audio block binding by mapping its eight views into an array, with the root at
 * index 0 and each id-bearing child at a fixed index. The constructor casts each array slot to the
 * field type the base class expects, clears the root's tag and schedules a first rebind. The three
 * setters only store their values, and executeBindings only clears the dirty flags, so no binding
 * here pushes variable values into the views.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessageAudioBlocBindingImpl extends MessageAudioBlocBinding {

    /**
     * No layouts are included inside this one, so the include table is null.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the array that mapBindings fills; slot 0 is kept
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_player_container, 1);
        sViewsWithIds.put(R.id.audio_player_button_container, 2);
        sViewsWithIds.put(R.id.audio_play_button, 3);
        sViewsWithIds.put(R.id.audio_download_loader, 4);
        sViewsWithIds.put(R.id.audio_seek_bar, 5);
        sViewsWithIds.put(R.id.audio_chrono, 6);
        sViewsWithIds.put(R.id.audio_deleted_message, 7);
    }

    public MessageAudioBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids registered above. Zero observed fields are
        // passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MessageAudioBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenneto.ui.base.customView.SeekBarNotTouchable) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag once its view is mapped.
        this.messageAudio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with a single bit, so hasPendingBindings reports
                // true until executeBindings clears it.
                mDirtyFlags = 0x8L;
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
    public void setIsFromMe(@Nullable java.lang.Boolean IsFromMe) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so setting a
        // variable does not schedule any view update.
        this.mIsFromMe = IsFromMe;
    }
    @Override
    public void setTypeView(int TypeView) {
        this.mTypeView = TypeView;
    }
    @Override
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted id sends the value to one setter; 13 goes to isFromMe, 31 to typeView and
        // 29 to threadMessage. Any other id returns false.
        if (13 == variableId) {
            setIsFromMe((java.lang.Boolean) variable);
        }
        else if (31 == variableId) {
            // Unboxes an Integer; a null or non-Integer value throws here.
            setTypeView((int) variable);
        }
        else if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
