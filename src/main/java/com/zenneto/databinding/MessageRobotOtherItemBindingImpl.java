/*
 * Binds a ThreadMessage's content into the robot message text and keeps the included header and
 * date bindings in step with it. Setters and child changes record bits in mDirtyFlags under the
 * object lock. requestRebind schedules executeBindings, which takes a snapshot of the flags,
 * clears them, and rewrites only the parts whose bits are set. The children are invalidated,
 * checked and executed along with this binding, so one call refreshes the whole item.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessageRobotOtherItemBindingImpl extends MessageRobotOtherItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sets up six binding slots. Slot 0 (the root) includes the header layout at slot 2 and
        // the date layout at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"message_header_bloc", "message_date_bloc"},
            new int[] {2, 3},
            new int[] {R.layout.message_header_bloc,
                R.layout.message_date_bloc});
        // The two separators have ids but no expressions, so they are found by id and placed in
        // slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_robot_separator_top, 4);
        sViewsWithIds.put(R.id.message_robot_separator_bottom, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessageRobotOtherItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MessageRobotOtherItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the header and date bindings, which
        // matches the two cases in onFieldChange. The array indices must agree with the slots set
        // up in the static block.
        super(bindingComponent, root, 2
            , (com.zenneto.databinding.MessageDateBlocBinding) bindings[3]
            , (com.zenneto.databinding.MessageHeaderBlocBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.messageDate);
        setContainedBinding(this.messageHeader);
        this.messageRobotText.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings set the text even before any
        // message is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because flag 3 on its own selects
                // every expression in executeBindings.
                mDirtyFlags = 0x8L;
        }
        messageHeader.invalidateAll();
        messageDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child rebind also counts as pending here, since executeBindings drives the
        // children.
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (messageDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is accepted. Any other id returns false so the caller knows it was
        // not handled here.
        if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageHeader((com.zenneto.databinding.MessageHeaderBlocBinding) object, fieldId);
            case 1 :
                return onChangeMessageDate((com.zenneto.databinding.MessageDateBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageHeader(com.zenneto.databinding.MessageHeaderBlocBinding MessageHeader, int fieldId) {
        // Only fieldId 0 from a child sets its flag. Bit 0x1 does not intersect the text mask 0xc,
        // so the text is left alone and only the child is re-executed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageDate(com.zenneto.databinding.MessageDateBlocBinding MessageDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a setter that runs during this pass sets
            // fresh bits for a later pass rather than having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        java.lang.String threadMessageContent = null;

        // Mask 0xc covers the message flag and the full-invalidate flag. For example,
        // setThreadMessage leaves 0x4, and 0x4 & 0xc is nonzero, so the content is read. A header
        // change leaves only 0x1, so this step is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
                // A null message leaves the content null, so the text view is given null.
                if (threadMessage != null) {
                    // read threadMessage.content
                    threadMessageContent = threadMessage.getContent();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageRobotText, threadMessageContent);
        }
        // Children are executed on every pass, whatever the flags, so their own pending changes
        // are applied here.
        executeBindingsOn(messageHeader);
        executeBindingsOn(messageDate);
    }
    /**
     * The all-ones start value is replaced by invalidateAll in the constructor.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageHeader
        flag 1 (0x2L): messageDate
        flag 2 (0x4L): threadMessage
        flag 3 (0x8L): null
    flag mapping end*/
}
