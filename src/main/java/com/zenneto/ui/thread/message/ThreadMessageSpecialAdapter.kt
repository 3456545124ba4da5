/*
 * Displays thread messages in a RecyclerView, giving each item either an audio layout or a mail
 * layout. getItemViewType folds the preface flag and the message type into one integer.
 * onCreateViewHolder and onBindViewHolder both decode that integer through
 * ThreadMessageAdapter.getTypeMessage, so they pick the same holder class and the casts in
 * onBindViewHolder succeed. Each holder fills its header and separator through bindCommon, then
 * wires click listeners that pass currentList and the bound position to setMessageHourVisibility.
 * refreshEphemeralTimers is public and not called here; it rebinds the ephemeral items on demand.
 */
package com.zenneto.ui.thread.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.databinding.MessageAudioSpecialItemBinding
import com.zenneto.databinding.MessageHeaderSpecialBlocBinding
import com.zenneto.databinding.MessageMailSpecialItemBinding
import com.zenneto.databinding.MessageSeparatorBlocBinding
import com.zenneto.helper.thread.ThreadViewHolderHelper.bindContentAudio
import com.zenneto.helper.thread.ThreadViewHolderHelper.getMessageType
import com.zenneto.helper.thread.ThreadViewHolderHelper.setMessageHourVisibility

class ThreadMessageSpecialAdapter(val audioVisibleDuration: Long) :
    ListAdapter<ThreadMessage, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Sends a change notification for each ephemeral message so its row is rebound. Each lookup
     * rescans the list, so the cost grows with the square of the list size when many messages are
     * ephemeral.
     */
    fun refreshEphemeralTimers() {
        currentList.filter { it.isEphemeral }.forEach {
            notifyItemChanged(getPosition(it))
        }
    }

    // View type = type of view (1 = preface, 2 = other) * 10 + message type
    override fun getItemViewType(position: Int) =
        (if (getItem(position).preface) 1 else 2) * 10 + getMessageType(
            currentList,
            position
        )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A decoded value of 4 selects the audio binding, and any other value falls back to the
        // mail binding. For example, a non-preface item whose message type is 4 has view type 2 *
        // 10 + 4 = 24 and gets the audio holder.
        return when (ThreadMessageAdapter.getTypeMessage(viewType)) {
            4 -> {
                val bindElement = MessageAudioSpecialItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MessageAudioSpecialViewHolder(bindElement)
            }
            else -> {
                val bindElement = MessageMailSpecialItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MessageMailSpecialViewHolder(bindElement)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val threadMessage = getItem(position)
        // The view type is recomputed from the position through the same getItemViewType that
        // created the holder, so the cast matches the class built in onCreateViewHolder.
        when (ThreadMessageAdapter.getTypeMessage(getItemViewType(position))) {
            4 -> {
                (holder as MessageAudioSpecialViewHolder).bind(threadMessage, position)
            }
            else -> {
                (holder as ThreadMessageSpecialAdapter.MessageMailSpecialViewHolder).bind(
                    threadMessage,
                    position
                )
            }
        }
    }

    /**
     * Searches by id rather than by object identity, so an updated copy of a message still maps to
     * its row. It returns the first match, or -1 when the id is absent.
     */
    private fun getPosition(message: ThreadMessage): Int {
        var pos = 0
        currentList.forEach {
            run {
                if (it.id == message.id) {
                    return@getPosition pos
                }
                pos++
            }
        }
        return -1
    }

    inner class MessageAudioSpecialViewHolder(
        val bind: MessageAudioSpecialItemBinding
    ) : RecyclerView.ViewHolder(bind.root) {
        /**
         * itemViewType is the view type the RecyclerView assigned to this holder, and getTypeView
         * decodes it for the header. The audio layout has no mail view, so null is passed where
         * the mail holder passes its mail view, and only the root gets a listener.
         */
        fun bind(threadMessage: ThreadMessage, pos: Int) {
            bindCommon(
                bind.messageHeader,
                bind.messageSeparator,
                threadMessage,
                ThreadMessageAdapter.getTypeView(itemViewType)
            )
            bind.threadMessage = threadMessage
            bindContentAudio(
                bind.messageAudio,
                bind.audioDeleteDuration,
                null,
                threadMessage,
                audioVisibleDuration
            )
            initOnClickListeners(bind.root, null, bind.messageHour, pos)
        }
    }

    inner class MessageMailSpecialViewHolder(
        val bind: MessageMailSpecialItemBinding
    ) : RecyclerView.ViewHolder(bind.root) {
        /**
         * Works like the audio holder but without audio content. The mail view gets its own
         * listener, so taps on it also reach setMessageHourVisibility.
         */
        fun bind(threadMessage: ThreadMessage, pos: Int) {
            bindCommon(
                bind.messageHeader,
                bind.messageSeparator,
                threadMessage,
                ThreadMessageAdapter.getTypeView(itemViewType)
            )
            bind.threadMessage = threadMessage
            initOnClickListeners(bind.root, bind.messageMail, bind.messageHour, pos)
        }
    }

    fun bindCommon(
        bindMessageHeader: MessageHeaderSpecialBlocBinding,
        bindMessageSeparator: MessageSeparatorBlocBinding,
        threadMessage: ThreadMessage,
        typeView: Int
    ) {
        bindMessageHeader.apply {
            // The preface block is shown only when the decoded view part is 1, the preface factor
            // in the view type encoding.
            isPrefaceVisibility = typeView == 1
            setThreadMessage(threadMessage)
        }
        bindMessageSeparator.apply {
            // Set the same way for every message, whatever its content.
            visibility = true
            isMe = false
        }
    }

    fun initOnClickListeners(
        view: View,
        messageMail: View?,
        messageHour: View,
        pos: Int
    ) {
        // pos is captured at bind time, so a listener keeps the old position until the row is
        // rebound.
        view.setOnClickListener {
            setMessageHourVisibility(currentList, messageHour, pos)
        }
        messageMail?.setOnClickListener {
            setMessageHourVisibility(currentList, messageHour, pos)
        }
    }
}
