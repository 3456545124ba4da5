/*
 * Writes a ThreadMessage's preface string into messagePrefaceText. The title and separator are
 * only located, never given data. setThreadMessage sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings clears both under the lock and rewrites the text whenever either was set. There
 * are no contained bindings and no observed fields, so onFieldChange always returns false.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessagePrefaceItemBindingImpl extends MessagePrefaceItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The separator and title are found by their ids and placed in slots 2 and 3.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator_horizontal_top, 2);
        sViewsWithIds.put(R.id.message_preface_title, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessagePrefaceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is 0 root, 1 preface text, 2 separator and 3 title. The 0 passed up means no
     * local fields are observed.
     */
    public MessagePrefaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and the preface text, the views not found by id.
        this.messagePrefaceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next pass rewrites the preface text.
                mDirtyFlags = 0x2L;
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
        if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. It leaves prefaceString null at the next pass.
     */
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a concurrent setter's bit
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prefaceString = null;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;

        // 0x3 means the message bit or invalidation. With a null message, prefaceString stays null
        // and is passed to setText as such.
        if ((dirtyFlags & 0x3L) != 0) {



                if (threadMessage != null) {
                    // read threadMessage.getPrefaceString()
                    prefaceString = threadMessage.getPrefaceString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messagePrefaceText, prefaceString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): threadMessage
        flag 1 (0x2L): null
      flag mapping end*/
}
