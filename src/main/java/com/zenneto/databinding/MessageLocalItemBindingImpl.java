/*
 * Writes the message's content into the local item's text view. setThreadMessage sets bit 0x1 and
 * requests a rebind. executeBindings snapshots and clears the flags and rewrites the text whenever
 * 0x1 or the full-refresh bit 0x2 is set. No observable fields are watched, so onFieldChange
 * always returns false.
 */
package com.zenneto.databinding;

import android.view.View;

import com.zenneto.data.thread.messages.ThreadMessage;

public class MessageLocalItemBindingImpl extends MessageLocalItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has only an id, so it lands in slot 2; slots 0 and 1 are the tagged layout
        // and text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.message_header_separator, 2);
    }

    public MessageLocalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MessageLocalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags used to find these views; the id-only separator had none.
        this.layout.setTag(null);
        this.messageLocalText.setTag(null);
        setRootTag(root);
        // Sets only 0x2, which the 0x3 mask includes, so the first pass writes the content.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 29 returns false.
        if (29 == variableId) {
            setThreadMessage((ThreadMessage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setThreadMessage(ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter called mid-pass marks the next pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        java.lang.String threadMessageContent = null;

        // 0x3 covers both bits, so every pass after a setter or invalidateAll rewrites the text. A
        // null message leaves the content null, and null is then passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (threadMessage != null) {
                    // read threadMessage.getContent()
                    threadMessageContent = threadMessage.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageLocalText, threadMessageContent);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): threadMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
