/*
 * Fills a message header with the message's date and chapter strings, sets the container's
 * visibility and aligns the date according to the sender flag. Setters mark bits (visibility 0x1,
 * threadMessage 0x2, isFromMe 0x4) and request a rebind. executeBindings snapshots and clears the
 * bits and redoes only the steps whose inputs changed, with 0x8 standing for a full refresh.
 * Nothing observable is watched, so onFieldChange always returns false.
 */
package com.zenneto.databinding;

import android.view.View;

import com.zenneto.data.thread.messages.ThreadMessage;

public class MessageHeaderBlocBindingImpl extends MessageHeaderBlocBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two separator views carry only ids, so mapBindings puts them in slots 3 and 4; slots
        // 0 to 2 are the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.separator_horizontal, 3);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.message_header_separator, 4);
    }

    public MessageHeaderBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MessageHeaderBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields or included bindings.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Only the tagged views get their tags cleared; the two separators were found by id.
        this.messageHeader.setTag(null);
        this.messageHeaderDate.setTag(null);
        this.messageHeaderTomeChapter.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which every mask in executeBindings includes, so the first pass binds
        // everything.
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
        // Ids 35, 29 and 13 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false.
        if (35 == variableId) {
            setVisibility((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else if (13 == variableId) {
            setIsFromMe((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisibility(Boolean Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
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
    public void setIsFromMe(Boolean IsFromMe) {
        this.mIsFromMe = IsFromMe;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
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
        java.lang.Boolean visibility = mVisibility;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        java.lang.String threadMessageDateString = null;
        boolean visibilityValueOf = false;
        java.lang.String threadMessageTomeChapterString = null;
        java.lang.Boolean isFromMe = mIsFromMe;
        int threadMessageTextAlignmentIsFromMe = 0;
        boolean isFromMeValueOf = false;

        // 0x9 combines visibility and full refresh; a null visibility is read as false.
        if ((dirtyFlags & 0x9L) != 0) {



                if (visibility != null) {
                    visibilityValueOf = visibility.booleanValue();
                }
        }
        // 0xa combines threadMessage and full refresh. Both strings are read in one step because
        // they share one input, and a null message leaves both null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (threadMessage != null) {
                    // read threadMessage.getDateString()
                    threadMessageDateString = threadMessage.getDateString();
                    // read threadMessage.getTomeChapterString()
                    threadMessageTomeChapterString = threadMessage.getTomeChapterString();
                }
        }
        // 0xe combines threadMessage, isFromMe and full refresh. For example, setIsFromMe alone
        // gives 0x4: 0x4 & 0xe recomputes the alignment, while 0x4 & 0xa = 0 and 0x4 & 0x9 = 0
        // leave the texts and visibility as they are.
        if ((dirtyFlags & 0xeL) != 0) {



                // A null isFromMe is read as false, and a null message leaves the alignment at 0.
                if (isFromMe != null) {
                    isFromMeValueOf = isFromMe.booleanValue();
                }
                if (threadMessage != null) {
                    // read threadMessage.getTextAlignment(isFromMeValueOf)
                    threadMessageTextAlignmentIsFromMe = threadMessage.getTextAlignment(isFromMeValueOf);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.zenneto.helper.BindingHelperKt.setVisibility(this.messageHeader, visibilityValueOf);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHeaderDate, threadMessageDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHeaderTomeChapter, threadMessageTomeChapterString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 17

            if (getBuildSdkInt() >= 17) {

                    this.messageHeaderDate.setTextAlignment(threadMessageTextAlignmentIsFromMe);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): threadMessage
        flag 2 (0x4L): isFromMe
        flag 3 (0x8L): null
    flag mapping end*/
}
