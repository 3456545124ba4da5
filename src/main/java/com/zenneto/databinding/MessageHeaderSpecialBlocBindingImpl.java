/*
 * Shows a message's date in the special header, with the alignment the message returns for a false
 * argument. setThreadMessage sets bit 0x2 and requests a rebind. When 0x2 or the full-refresh bit
 * 0x4 is set, executeBindings snapshots and clears the flags and writes the date text and
 * alignment. Nothing observable is watched, so onFieldChange always returns false.
 */
package com.zenneto.databinding;

import android.view.View;

import com.zenneto.data.thread.messages.ThreadMessage;

public class MessageHeaderSpecialBlocBindingImpl extends MessageHeaderSpecialBlocBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has only an id, so mapBindings places it in slot 2; slots 0 and 1 are the
        // tagged container and date text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.message_header_separator, 2);
    }

    public MessageHeaderSpecialBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MessageHeaderSpecialBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.messageHeader.setTag(null);
        this.messageHeaderDate.setTag(null);
        setRootTag(root);
        // Sets only 0x4, which the 0x6 mask includes, so the first pass writes the date.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPrefaceVisibility(Boolean PrefaceVisibility) {
        this.mPrefaceVisibility = PrefaceVisibility;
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
            mDirtyFlags = 0;
        }
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        java.lang.String threadMessageDateString = null;
        int threadMessageTextAlignmentFalse = 0;

        // 0x6 combines threadMessage and full refresh. Text and alignment are read together
        // because both come from the message; a null message leaves the text null and the
        // alignment 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (threadMessage != null) {
                    // read threadMessage.getDateString()
                    threadMessageDateString = threadMessage.getDateString();
                    // read threadMessage.getTextAlignment(false)
                    threadMessageTextAlignmentFalse = threadMessage.getTextAlignment(false);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHeaderDate, threadMessageDateString);
            // setTextAlignment exists only from API level 17, so older devices skip it while still
            // getting the text.
            if (getBuildSdkInt() >= 17) {

                    this.messageHeaderDate.setTextAlignment(threadMessageTextAlignmentFalse);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): threadMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
