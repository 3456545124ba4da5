/*
 * Shows a message's date in one TextView, with its visibility and text alignment driven by two
 * Boolean variables and the message. Each setter stores its value, sets its own bit (isFromMe 0x1,
 * visibility 0x2, threadMessage 0x4) and requests a rebind. executeBindings snapshots the bits and
 * updates only the view properties whose inputs changed, with 0x8 standing for a full refresh. No
 * observable fields are watched, so onFieldChange always returns false.
 */
package com.zenneto.databinding;

import android.view.View;

import com.zenneto.data.thread.messages.ThreadMessage;

public class MessageDateBlocBindingImpl extends MessageDateBlocBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views; the single slot from mapBindings is the date
        // TextView.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MessageDateBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public MessageDateBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.messageDate.setTag(null);
        setRootTag(root);
        // Sets only the 0x8 bit, which all three masks in executeBindings contain, so the first
        // pass writes visibility, text and alignment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 13, 35 and 29 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false.
        if (13 == variableId) {
            setIsFromMe((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setVisibility((java.lang.Boolean) variable);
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
    public void setIsFromMe(Boolean IsFromMe) {
        this.mIsFromMe = IsFromMe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setVisibility(Boolean Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setThreadMessage(ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFromMe = mIsFromMe;
        java.lang.Boolean visibility = mVisibility;
        boolean visibilityValueOf = false;
        java.lang.String threadMessageDateString = null;
        int threadMessageTextAlignmentIsFromMe = 0;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        boolean isFromMeValueOf = false;

        // 0xd combines isFromMe, threadMessage and full refresh, because the alignment depends on
        // both inputs.
        if ((dirtyFlags & 0xdL) != 0) {



                // A null isFromMe is read as false, and a null message leaves the alignment at 0.
                if (isFromMe != null) {
                    isFromMeValueOf = isFromMe.booleanValue();
                }
                if (threadMessage != null) {
                    // read threadMessage.getTextAlignment(isFromMeValueOf)
                    threadMessageTextAlignmentIsFromMe = threadMessage.getTextAlignment(isFromMeValueOf);
                }
        }
        // 0xa combines visibility and full refresh; a null visibility is read as false.
        if ((dirtyFlags & 0xaL) != 0) {



                if (visibility != null) {
                    visibilityValueOf = visibility.booleanValue();
                }
        }
        // 0xc combines threadMessage and full refresh. For example, after setVisibility alone the
        // flags are 0x2: 0x2 & 0xc = 0 leaves the text untouched, while 0x2 & 0xa = 0x2 reapplies
        // visibility.
        if ((dirtyFlags & 0xcL) != 0) {



                if (threadMessage != null) {
                    // read threadMessage.getDateString()
                    threadMessageDateString = threadMessage.getDateString();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.zenneto.helper.BindingHelperKt.setVisibility(this.messageDate, visibilityValueOf);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDate, threadMessageDateString);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 17

            if (getBuildSdkInt() >= 17) {

                    this.messageDate.setTextAlignment(threadMessageTextAlignmentIsFromMe);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFromMe
        flag 1 (0x2L): visibility
        flag 2 (0x4L): threadMessage
        flag 3 (0x8L): null
    flag mapping end*/
}
