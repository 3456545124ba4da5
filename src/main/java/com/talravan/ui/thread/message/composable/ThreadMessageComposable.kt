/*
 * Renders one row of a thread message list in Compose, choosing its look from the neighbouring
 * rows. The item at index is classified into a two-digit code (view kind times ten plus content
 * kind), then compared with the previous item to decide whether a header, date line or separator
 * is shown. The result is dispatched to the matching row composable. Each layout pass reports the
 * row's height to the ScrollManager. The helper functions read message[index] and message[index -
 * 1] directly, so they expect an index within the list.
 */
package com.talravan.ui.thread.message.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import com.talravan.App
import com.talravan.data.thread.messages.ThreadMessageEntity
import com.talravan.helper.TimestampHelper
import com.talravan.ui.thread.message.ThreadMessageScreenViewModel

@Composable
fun ThreadMessage(
    isSpecial: Boolean, messages: List<ThreadMessageScreenViewModel>?, index: Int, scrollManager: ScrollManager
) {

    // getOrNull turns a null list or an out-of-range index into a null view model, so the early
    // return skips the row instead of throwing.
    val threadMessageScreenViewModel = messages?.getOrNull(index)
    val threadMessage = threadMessageScreenViewModel?.data
    if (messages == null || messages.isEmpty() || threadMessage == null) return

    // For example, an audio message from a robot that is not first yields 6 * 10 + 4 = 64, so
    // typeView is 6 and the content kind is 4.
    val messageType = getItemViewType(isSpecial, messages, index)
    val typeView = getTypeView(messageType)
    val needHeader = needHeader(messages, typeView, index)
    // The date check runs only when no header is shown, so a header row always passes needDate as
    // false.
    val needDate = if (!needHeader) needDate(messages, typeView, index) else false

    // The height is sent for this index after each layout, so the ScrollManager's value follows
    // resizes of the row.
    Box(modifier = Modifier
        .fillMaxWidth()
        .onGloballyPositioned { coordinates ->
            scrollManager.updateItemHeight(index, coordinates.size.height)
        }, contentAlignment = Alignment.TopStart) {

        when (typeView) {

            // When the text is null nothing is drawn inside, but the Box still reports a height
            // for this index.
            MessageType.PREFACE -> threadMessage.prefaceText?.run {
                ThreadPreface(this@run)
            }

            MessageType.ROBOT_FIRST -> threadMessage.content?.run {
                ThreadRobotFirst(this@run)
            }

            MessageType.ROBOT_OTHER -> threadMessage.content?.run {
                ThreadRobotOther(
                    this@run,
                    threadMessage.tomeChapterString,
                    threadMessage.dateString,
                    threadMessage.isFromMe,
                    needHeader,
                    needDate
                )
            }

            MessageType.LOCAL -> {
                threadMessage.content?.run {
                    ThreadLocal(this@run)
                }
            }

            else -> {
                // This flag tells whether the message is separated from the one before it (new
                // sender, after a robot message, new date or new header).
                val showSeparator = needSeparator(messages, typeView, index)
                // The content digit selects between the audio row and the text/mail row; 24 % 10
                // gives 4, which is audio.
                val specificMessageType = getTypeMessage(messageType)
                if (specificMessageType == MessageType.MESSAGE_AUDIO) {
                    ThreadMessageAudio(
                        threadMessageScreenViewModel,
                        isSpecial,
                        threadMessage.isFromMe,
                        threadMessage.tomeChapterString,
                        threadMessage.dateString,
                        threadMessage.messageSendTime,
                        needHeader,
                        needDate,
                        showSeparator,
                        !threadMessage.isAudioVisible,
                        threadMessage.draft && threadMessage.loading,
                        threadMessage.isDraft(typeView)
                    )
                } else {
                    // A null content string for this kind leaves the row empty.
                    threadMessage.getContentString(specificMessageType)?.run {
                        ThreadMessageMail(
                            isSpecial,
                            threadMessage.isFromMe,
                            this@run,
                            threadMessage.tomeChapterString,
                            threadMessage.dateString,
                            threadMessage.messageSendTime,
                            needHeader,
                            needDate,
                            showSeparator,
                            threadMessage.isMessageTextRead(typeView),
                            threadMessage.isDraft(typeView),
                            {
                                // A tap on a failed message is forwarded to the row's view model.
                                threadMessageScreenViewModel.onClickFail()
                            })
                    }
                }

            }
        }
    }

}

// An item view type is encoded as (view type * 10 + message type).
private object MessageType {
    /**
     * View kinds and content kinds reuse the same small numbers (PREFACE and MESSAGE_TEXT are both
     * 1). They are told apart only by which digit of the combined code they sit in.
     */
    const val PREFACE = 1
    const val HUMANOID = 2
    const val LOADING = 3
    const val DRAFT = 4
    const val ROBOT_FIRST = 5
    const val ROBOT_OTHER = 6
    const val LOCAL = 7
    const val MESSAGE_TEXT = 1
    const val MESSAGE_MAIL = 2
    const val MESSAGE_AUDIO = 4
}

/**
 * Integer division drops the content digit, so 64 / 10 = 6.
 */
fun getTypeView(type: Int): Int = type / 10

/**
 * This is only correct while content kinds stay single-digit; 64 % 10 = 4.
 */
fun getTypeMessage(type: Int): Int = type % 10

/**
 * The order of the when branches sets priority. A preface flag beats a robot sender, and a robot
 * sender beats a local warning. Loading beats draft.
 */
fun getItemViewType(
    isSpecial: Boolean, message: List<ThreadMessageScreenViewModel>, index: Int
): Int {
    val threadMessage = message[index].data

    val view = when {
        // When isSpecial is set, every row is rendered as HUMANOID, so preface, robot, local,
        // loading and draft kinds are not applied.
        isSpecial -> MessageType.HUMANOID

        threadMessage?.preface == true -> MessageType.PREFACE

        // A robot message at position 0 counts as ROBOT_FIRST only when the next item is a
        // preface; a robot message with nothing after it is drawn as ROBOT_OTHER.
        threadMessage?.isFromRobot == true && index <= 0 && message.getOrNull(index + 1)?.data?.preface == true -> MessageType.ROBOT_FIRST

        threadMessage?.isFromRobot == true -> MessageType.ROBOT_OTHER

        threadMessage?.typeMessage == "local_warning" -> {
            // A local warning whose text equals the restricted-max-received string is drawn as a
            // robot message rather than as a LOCAL row.
            if (threadMessage.content == App.getString(ThreadMessageEntity.LocalWarning.RESTRICTED_MAX_MSG_RECEIVED.stringRes)) MessageType.ROBOT_OTHER
            else MessageType.LOCAL
        }

        threadMessage?.loading == true -> MessageType.LOADING
        threadMessage?.draft == true -> MessageType.DRAFT

        else -> MessageType.HUMANOID
    }

    return view * 10 + getMessageType(message, index)
}

fun getMessageType(message: List<ThreadMessageScreenViewModel>, index: Int): Int {
    // A null item or an unknown typeMessage falls back to plain text.
    return when (message[index].data?.typeMessage) {
        "mail" -> MessageType.MESSAGE_MAIL
        "audio" -> MessageType.MESSAGE_AUDIO
        else -> MessageType.MESSAGE_TEXT
    }
}

/**
 * Row 0 gets a header whenever its kind allows one. A later row gets one only when tome or chapter
 * differs from the previous row and neither is 0. For example, a previous row at tome 2 chapter 3
 * and a current row at tome 2 chapter 4 gives true, but a current chapter of 0 gives false.
 */
fun needHeader(message: List<ThreadMessageScreenViewModel>, typeView: Int, index: Int): Boolean {
    if (!needHeaderOrDateByType(typeView)) return false

    if (index > 0) {
        if (index > message.size) return false
        val currentMessage = message[index].data
        if (currentMessage?.tome == message[index - 1].data?.tome && currentMessage?.chapter == message[index - 1].data?.chapter) return false
        val currentMessageStart = message[index].data?.tome == 0
        val currentMessageStartChapter = message[index].data?.chapter == 0
        if (currentMessageStart || currentMessageStartChapter) return false
    }
    return true
}

fun needSeparator(message: List<ThreadMessageScreenViewModel>, typeView: Int, index: Int): Boolean {
    // The first row always gets a separator. A later row gets one when the sender changes, when
    // the previous row is from a robot, or when a date or header is shown.
    return if (index > 0) (index <= message.size && message[index].data?.from != message[index - 1].data?.from) || (index <= message.size && message[index - 1].data?.isFromRobot == true) || needDate(
        message, typeView, index
    ) || needHeader(message, typeView, index) else true
}

fun needDate(message: List<ThreadMessageScreenViewModel>, typeView: Int, index: Int): Boolean {
    // A missing date counts as 0L before the day comparison.
    val currentDate = message[index].data?.date ?: 0L

    if (!needHeaderOrDateByType(typeView)) return false
    if (index > 0) {
        if (index > message.size) return false
        // When the previous item has no data, the two are treated as different days, so the date
        // is shown.
        val isDifferentDates = message[index - 1].data?.let { !TimestampHelper.isSameDay(currentDate, it.date) } ?: true
        if (!isDifferentDates) return false
    }
    return true
}

/**
 * Only human, loading, draft and robot-other rows can carry headers or dates; any unknown view
 * value gets neither.
 */
fun needHeaderOrDateByType(typeView: Int): Boolean = when (typeView) {
    MessageType.PREFACE, MessageType.ROBOT_FIRST, MessageType.LOCAL -> false
    MessageType.HUMANOID, MessageType.LOADING, MessageType.DRAFT, MessageType.ROBOT_OTHER -> true
    else -> false
}
