/*
 * Renders a message thread in a RecyclerView, choosing one of several layouts per message and
 * deciding per row whether to show a header, a date line or a separator. getItemViewType packs a
 * layout kind (tens digit) and a message kind from ThreadViewHolderHelper (units digit) into one
 * int, which onCreateViewHolder and onBindViewHolder unpack to pick and cast the holder. The mail,
 * audio and robot holders call back into adapter helpers that compare each item with the next one
 * in currentList, so their results depend on the list as last submitted. The listener receives
 * taps on draft rows and a scroll-to-bottom request when a list replaces an empty one.
 */
package com.zenneto.ui.thread.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.databinding.MessageAudioBlocBinding
import com.zenneto.databinding.MessageAudioItemBinding
import com.zenneto.databinding.MessageDateBlocBinding
import com.zenneto.databinding.MessageHeaderBlocBinding
import com.zenneto.databinding.MessageLocalItemBinding
import com.zenneto.databinding.MessageMailItemBinding
import com.zenneto.databinding.MessagePrefaceItemBinding
import com.zenneto.databinding.MessageRobotFirstItemBinding
import com.zenneto.databinding.MessageRobotOtherItemBinding
import com.zenneto.databinding.MessageSeparatorBlocBinding
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.thread.ThreadViewHolderHelper

/**
 * audioVisibleDuration is only passed through to ThreadViewHolderHelper.bindContentAudio for audio
 * rows.
 */
class ThreadMessageAdapter(
    val audioVisibleDuration: Long,
    val listener: OnActionListener,
) : ListAdapter<ThreadMessage, ViewHolder> (DiffCallback()) {

    companion object {
        /**
         * Decodes the layout kind from a packed view type, for example 42 gives 4.
         */
        internal fun getTypeView(bindType: Int) : Int { return bindType / 10 }
        /**
         * Decodes the message kind, for example 42 gives 2; decoding is exact only while the
         * message kind stays within 0 to 9.
         */
        internal fun getTypeMessage(bindType: Int) : Int { return bindType % 10 }

        /**
         * Header and date checks apply only to normal (2), loading (3), draft (4) and later robot
         * (6) rows; preface, first robot and local rows never get them.
         */
        fun needHeaderOrDateByType(typeView: Int) : Boolean {
            return when(typeView) {
                2, 3, 4, 6 -> {
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Read once when the adapter is built; if no account is stored this is null and rows count as
     * from me only when their sender is null too.
     */
    val accountId = AccountDao.get()?.id?.toString()

    /**
     * Rebinds every ephemeral message so its remaining time is redrawn; each position is found by
     * a linear id search, so the cost grows with the square of the list size.
     */
    fun refreshEphemeralTimers() {
        val typingMessages = currentList.filter { it.isEphemeral }
        typingMessages.forEach { message ->
            notifyItemChanged(getPosition(message))
        }
    }

    override fun getItemViewType(position: Int): Int {
        val currentMessage = getItem(position)

        // The first matching branch wins, so a preface stays 1 even when it is also a robot
        // message.
        val typeView: Int = if(currentMessage.preface) {
            1
        } else if(currentMessage.isRobot && position > 0 && getItem(position - 1).preface) {
            5
        } else if(!currentMessage.isRobot) {
            if(currentMessage.typeMessage == "local_warning") {
                // The local warning whose text equals the restricted-max-received string is drawn
                // with the robot layout (6); any other local warning uses 7.
                if(currentMessage.content != AumApp.getString(ThreadMessage.LocalWarning.RESTRICTED_MAX_MSG_RECEIVED.stringRes)) {
                    7
                } else {
                    6
                }
            } else {
                // Loading is checked before draft, so a message that is both is shown as loading
                // (3).
                if(currentMessage.loading) {
                    3
                } else if(currentMessage.draft) {
                    4
                } else {
                    2
                }
            }
        } else {
            6
        }

        // For example a draft (4) whose helper kind is 2 yields 42.
        return (10 * typeView) + ThreadViewHolderHelper.getMessageType(currentList, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return getThreadViewHolder(parent, getTypeView(viewType), getTypeMessage(viewType))
    }

    /**
     * Kinds 2, 3 and 4 fall to the else branch, where message kind 4 selects the audio layout and
     * anything else the mail layout.
     */
    fun getThreadViewHolder(parent: ViewGroup, typeView: Int, typeMessage: Int) : ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(typeView) {
            1 -> {
                MessagePrefaceViewHolder(MessagePrefaceItemBinding.inflate(layoutInflater, parent, false))
            }
            5 -> {
                MessageRobotFirstViewHolder(MessageRobotFirstItemBinding.inflate(layoutInflater, parent, false))
            }
            6 -> {
                MessageRobotOtherViewHolder(MessageRobotOtherItemBinding.inflate(layoutInflater, parent, false))
            }
            7 -> {
                MessageLocalViewHolder(MessageLocalItemBinding.inflate(layoutInflater, parent, false))
            }
            else -> {
                if(typeMessage == 4) {
                    MessageAudioViewHolder(MessageAudioItemBinding.inflate(layoutInflater, parent, false))
                } else {
                    MessageMailViewHolder(MessageMailItemBinding.inflate(layoutInflater, parent, false))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentMessage = getItem(position)
        val isIamFrom = currentMessage.from == accountId

        // The casts below hold only because the view type is recomputed with the same rules that
        // created the holder.
        when(getTypeView(getItemViewType(position))) {
            1 -> {
                val viewHolder = holder as MessagePrefaceViewHolder
                viewHolder.bind(currentMessage)
            }
            5 -> {
                val viewHolder = holder as MessageRobotFirstViewHolder
                viewHolder.bind(currentMessage)
            }
            6 -> {
                val viewHolder = holder as MessageRobotOtherViewHolder
                viewHolder.bind(currentMessage, position)
            }
            7 -> {
                val viewHolder = holder as MessageLocalViewHolder
                viewHolder.bind(currentMessage)
            }
            else -> {
                if(getTypeMessage(getItemViewType(position)) == 4) { // Audio bubble
                    val viewHolder = holder as MessageAudioViewHolder
                    viewHolder.bind(currentMessage, position, isIamFrom)
                } else {
                    val viewHolder = holder as MessageMailViewHolder
                    viewHolder.bind(currentMessage, position, isIamFrom)
                }
            }
        }
    }

    /**
     * Matches by id rather than by equality, scanning from the start; returns -1 when no item has
     * that id.
     */
    fun getPosition(message: ThreadMessage) : Int {
        currentList.forEachIndexed { index, threadMessage ->
            if(threadMessage.id == message.id) {
                return index
            }
        }
        return -1
    }

    /**
     * True for the last item, or when the next item has a different tome or chapter and the
     * current item has a nonzero tome and chapter. For example tome 1 chapter 2 followed by tome 1
     * chapter 3 gives true, while chapter 0 gives false unless the item is last.
     */
    fun needHeader(typeView: Int, position: Int) : Boolean {
        if (needHeaderOrDateByType(typeView)) {
            val currentMessageIndex = position
            val nextMessageIndex = currentMessageIndex + 1

            if(currentList.size == nextMessageIndex || (nextMessageIndex < currentList.size
                            && (getItem(currentMessageIndex).tome != getItem(nextMessageIndex).tome
                            || getItem(currentMessageIndex).chapter != getItem(nextMessageIndex).chapter)
                            && getItem(currentMessageIndex).tome != 0 && getItem(currentMessageIndex).chapter != 0)) {
                return true
            }
        }
        return false
    }

    /**
     * True for the last item, or when the two dates differ once formatted with the thread header
     * timestamp format, so two messages in the same formatted period share one date line.
     */
    fun needDate(typeView: Int, position: Int) : Boolean {
        if (needHeaderOrDateByType(typeView)) {
            val currentMessageIndex = position
            val nextMessageIndex = currentMessageIndex + 1

            if(currentList.size == nextMessageIndex || (nextMessageIndex < currentList.size
                        && !TimestampHelper.isTimestampEqual(
                    R.string.timestamp_thread_header_format,
                    getItem(currentMessageIndex).date,
                    getItem(nextMessageIndex).date)
                        )) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike the header and date checks, the first three conditions ignore the layout kind: the
     * last item, a change of sender, or a robot message next all force a separator.
     */
    fun needSeparator(typeView: Int, position: Int) : Boolean {
        val currentMessageIndex = position
        val nextMessageIndex = currentMessageIndex + 1

        return (
                currentList.size == nextMessageIndex
                        || (nextMessageIndex < currentList.size
                        && getItem(currentMessageIndex).from != getItem(nextMessageIndex).from)
                        || (nextMessageIndex < currentList.size && getItem(nextMessageIndex).isRobot)
                        || (needDate(typeView, position))
                        || (needHeader(typeView, position))
                        )
    }

    fun bindHeaderAndDate(
        message: ThreadMessage,
        typeView: Int,
        position: Int,
        isFromMe: Boolean,
        bindHeader: MessageHeaderBlocBinding,
        bindDate: MessageDateBlocBinding,
        ) {
        val needHeader = needHeader(typeView, position)
        bindHeader.setVisibility(needHeader)
        if(needHeader) {
            bindHeader.setIsFromMe(isFromMe)
            bindHeader.setThreadMessage(message)
        }

        // A header takes the place of the date, so at most one of the two is visible.
        val needDate = !needHeader && needDate(typeView, position)
        bindDate.setVisibility(needDate)
        if(needDate) {
            bindDate.setIsFromMe(isFromMe)
            bindDate.setThreadMessage(message)
        }
    }

    fun bindSeparator(
        typeView: Int,
        pos: Int,
        isFromMe: Boolean,
        bind: MessageSeparatorBlocBinding,
        ) {
        // Only the sender side is set; the separator needs no message.
        val needSeparator = needSeparator(typeView, pos)
        bind.setVisibility(needSeparator)
        if(needSeparator) {
            bind.setIsMe(isFromMe)
        }
    }

    fun bindCommon(
        message: ThreadMessage,
        typeView: Int,
        position: Int,
        isFromMe: Boolean,
        bindHeader: MessageHeaderBlocBinding,
        bindDate: MessageDateBlocBinding,
        bindSeparator: MessageSeparatorBlocBinding,
        ) {
        bindHeaderAndDate(message, typeView, position, isFromMe, bindHeader, bindDate)
        bindSeparator(typeView, position, isFromMe, bindSeparator)
    }

    fun bindAudioMessage(
        message: ThreadMessage,
        bindMessageAudio: MessageAudioBlocBinding,
        bindAudioDeleteDuration: TextView,
        bindAudioUploadLoader: View,
        ) {
        ThreadViewHolderHelper.bindContentAudio(
            bindMessageAudio,
            bindAudioDeleteDuration,
            bindAudioUploadLoader,
            message,
            audioVisibleDuration,
        )
    }

    /**
     * Draft rows (kind 4) report a tap on the whole row as a failed message; every other kind
     * toggles the hour label, through the row and, if given, through the mail bubble.
     */
    fun initOnClickListeners(
        rootView: View,
        messageMail: View?,
        messageHour: View,
        typeView: Int,
        pos: Int,
        ) {
        // The message is captured at bind time, but its position is looked up again on each click,
        // so the hour toggle follows the item after the list shifts.
        val message = getItem(pos)
        if(typeView != 4) {
            val set = {
                ThreadViewHolderHelper.setMessageHourVisibility(
                    currentList,
                    messageHour,
                    getPosition(message)
                )
            }
            rootView.setOnClickListener { set() }
            messageMail?.setOnClickListener { set() }
        } else {
            rootView.setOnClickListener { listener.failMessage(message) }
        }
    }

    /**
     * The preface layout takes its content from the message alone.
     */
    inner class MessagePrefaceViewHolder(val bind: MessagePrefaceItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage) {
            bind.setThreadMessage(message)
        }
    }

    /**
     * Later robot rows get header and date lines but no separator or click handling.
     */
    inner class MessageRobotOtherViewHolder(val bind: MessageRobotOtherItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage, position: Int) {
            bind.setThreadMessage(message)

            // Worked out here because onBindViewHolder passes no sender flag to this holder.
            val isFromMe = message.from == accountId
            val headerBind = bind.messageHeader
            val dateBind = bind.messageDate

            bindHeaderAndDate(
                message,
                getTypeView(itemViewType),
                position,
                isFromMe,
                headerBind,
                dateBind,
            )
        }
    }

    /**
     * The first robot row after a preface shows only the message.
     */
    inner class MessageRobotFirstViewHolder(val bind: MessageRobotFirstItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage) {
            bind.setThreadMessage(message)
        }
    }

    /**
     * Audio rows get the same header, date and separator rules as mail rows, plus audio content
     * and no bubble click target.
     */
    inner class MessageAudioViewHolder(val bind: MessageAudioItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage, position: Int, isFromMe: Boolean) {
            // Clearing the message first means the type and sender setters never run against the
            // previously bound message.
            bind.setThreadMessage(null)
            val typeView = getTypeView(itemViewType)

            bind.setTypeView(typeView)
            bind.setIsFromMe(isFromMe)
            bind.setThreadMessage(message)

            // The nested audio block gets its own copy of type, sender and message, since it is a
            // separate binding.
            bind.messageAudio.setTypeView(typeView)
            bind.messageAudio.setIsFromMe(isFromMe)
            bind.messageAudio.setThreadMessage(message)

            bindCommon(
                message,
                typeView,
                position,
                isFromMe,
                bind.messageHeader,
                bind.messageDate,
                bind.messageSeparator
            )

            bindAudioMessage(
                message,
                bind.messageAudio,
                bind.expireDuration,
                bind.audioUploadLoader
            )

            initOnClickListeners(
                bind.root,
                null,
                bind.messageHour,
                typeView,
                position
            )
        }
    }

    /**
     * Mail rows cover normal, loading and draft text messages; the message kind is passed to the
     * layout as well.
     */
    inner class MessageMailViewHolder(val bind: MessageMailItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage, position: Int, isFromMe: Boolean) {
            // Same reset order as the audio holder, so a recycled row never pairs the old message
            // with the new type.
            bind.setThreadMessage(null)
            val typeView = getTypeView(itemViewType)
            val typeMessage = getTypeMessage(itemViewType)
            bind.setTypeView(typeView)
            bind.setTypeMessage(typeMessage)
            bind.setIsFromMe(isFromMe)
            bind.setThreadMessage(message)
            bindCommon(
                message,
                typeView,
                position,
                isFromMe,
                bind.messageHeader,
                bind.messageDate,
                bind.messageSeparator
            )
            initOnClickListeners(
                bind.root,
                bind.messageMail,
                bind.messageHour,
                typeView,
                position
            )
        }
    }

    /**
     * Local warning rows show only the message, with no header, date, separator or click handling.
     */
    inner class MessageLocalViewHolder(val bind: MessageLocalItemBinding) : ViewHolder(bind.root) {
        fun bind(message: ThreadMessage) {
            bind.setThreadMessage(message)
        }
    }

    /**
     * failMessage is called on taps on draft rows; toBottom is called after a list replaces an
     * empty one.
     */
    interface OnActionListener {
        fun failMessage(message: ThreadMessage)
        fun toBottom(isSmooth: Boolean)
    }

    override fun onCurrentListChanged(previousList: MutableList<ThreadMessage>, currentList: MutableList<ThreadMessage>) {
        super.onCurrentListChanged(previousList, currentList)

        // The first list shown is scrolled to the bottom without animation; later updates leave
        // the scroll position to the caller.
        if(previousList.isEmpty()) {
            listener.toBottom(false)
        }
    }
}
