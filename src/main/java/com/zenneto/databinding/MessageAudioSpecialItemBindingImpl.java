/*
 * Binds a chat message item to a ThreadMessage: one TextView shows the message hour, and three
 * included blocks sit inside it (a special header, a separator and an audio block). Setters and
 * change callbacks from the included blocks set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings later snapshots and clears those bits. It writes the hour text only when
 * the message bit or the full-refresh bit is set, then runs pending bindings on each included
 * block. The constructor wires all views and included bindings before invalidateAll schedules the
 * first pass.
 */
package com.zenneto.databinding;

import android.view.View;

import com.zenneto.data.thread.messages.ThreadMessage;

public class MessageAudioSpecialItemBindingImpl extends MessageAudioSpecialItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills seven slots, and the constructor's casts fix what each holds: 0 is the
        // root layout, 1 the inner LinearLayout, 2 the hour text, 3 to 5 the included bindings,
        // and 6 the view with id audio_delete_duration.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Layouts included directly under slot 0 land in slots 3 and 4; the audio block, included
        // under slot 1, lands in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"message_header_special_bloc", "message_separator_bloc"},
            new int[] {3, 4},
            new int[] {com.adopteunmec.androidbr.R.layout.message_header_special_bloc,
                com.adopteunmec.androidbr.R.layout.message_separator_bloc});
        sIncludes.setIncludes(1, 
            new String[] {"message_audio_bloc"},
            new int[] {5},
            new int[] {com.adopteunmec.androidbr.R.layout.message_audio_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.audio_delete_duration, 6);
    }
    // views
    public final android.widget.LinearLayout mboundView1;

    public MessageAudioSpecialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MessageAudioSpecialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three included bindings whose changes arrive in
        // onFieldChange as ids 0 to 2.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zenneto.databinding.MessageAudioBlocBinding) bindings[5]
            , (com.zenneto.databinding.MessageHeaderSpecialBlocBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.zenneto.databinding.MessageSeparatorBlocBinding) bindings[4]
            );
        // Clears the tags that marked these views for mapBindings; the id-only view in slot 6 had
        // no such tag.
        this.layout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each included block as contained in this binding, so its changes are routed
        // back through this binding.
        setContainedBinding(this.messageAudio);
        setContainedBinding(this.messageHeader);
        this.messageHour.setTag(null);
        setContainedBinding(this.messageSeparator);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just the 0x10 bit, which the
        // 0x18 mask in executeBindings includes, so the first pass writes the hour text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included blocks keep their own dirty flags, so each has to be invalidated
        // separately.
        messageHeader.invalidateAll();
        messageSeparator.invalidateAll();
        messageAudio.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or any included block still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (messageSeparator.hasPendingBindings()) {
            return true;
        }
        if (messageAudio.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setThreadMessage(ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 29 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the audio, header and separator blocks, matching flag bits 0x1, 0x2
        // and 0x4; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageAudio((com.zenneto.databinding.MessageAudioBlocBinding) object, fieldId);
            case 1 :
                return onChangeMessageHeader((com.zenneto.databinding.MessageHeaderSpecialBlocBinding) object, fieldId);
            case 2 :
                return onChangeMessageSeparator((com.zenneto.databinding.MessageSeparatorBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageAudio(com.zenneto.databinding.MessageAudioBlocBinding MessageAudio, int fieldId) {
        // Only fieldId 0 marks the block; no mask in executeBindings tests 0x1, so the bit only
        // keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessageHeader(com.zenneto.databinding.MessageHeaderSpecialBlocBinding MessageHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageSeparator(com.zenneto.databinding.MessageSeparatorBlocBinding MessageSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String threadMessageMessageHourString = null;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;

        // 0x18 covers the message bit (0x8) and the full-refresh bit (0x10). For example, after
        // setThreadMessage the flags are 0x8, and 0x8 & 0x18 = 0x8, so the hour is read again.
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null message the hour string stays null, and null is still passed to
                // setText below.
                if (threadMessage != null) {
                    // read threadMessage.getMessageHourString()
                    threadMessageMessageHourString = threadMessage.getMessageHourString();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHour, threadMessageMessageHourString);
        }
        // Included blocks run their own pending bindings after this binding, in header, separator,
        // audio order.
        executeBindingsOn(messageHeader);
        executeBindingsOn(messageSeparator);
        executeBindingsOn(messageAudio);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageAudio
        flag 1 (0x2L): messageHeader
        flag 2 (0x4L): messageSeparator
        flag 3 (0x8L): threadMessage
        flag 4 (0x10L): null
    flag mapping end*/
}
