/*
 * Renders one row of a message thread in Compose, choosing its layout from a two-digit code.
 * getItemViewType classifies the item at a position into a view kind (tens digit) and a message
 * kind (units digit), and getTypeView and getTypeMessage split that code apart again. needHeader,
 * needDate and needSeparator compare the item with the one before it to decide which decorations
 * the row shows. needHeaderOrDateByType limits headers and dates to some view kinds, and each
 * rendered row reports its measured height to the ScrollManager by position.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.helper.TimestampHelper
import com.zenneto.ui.thread.message.ThreadMessageScreenViewModel

/**
 * View kinds, stored as the tens digit of the item view type. The order of cases in
 * getItemViewType decides which kind wins, so a message that is both loading and a draft becomes
 * LOADING.
 */
private const val TYPE_VIEW_PREFACE = 1
private const val TYPE_VIEW_DEFAULT = 2
private const val TYPE_VIEW_LOADING = 3
private const val TYPE_VIEW_DRAFT = 4
private const val TYPE_VIEW_ROBOT_FIRST = 5
private const val TYPE_VIEW_ROBOT_OTHER = 6
private const val TYPE_VIEW_ROBOT_LOCAL = 7

/**
 * Message kinds, stored as the units digit, so each must stay below 10 for getTypeView and
 * getTypeMessage to split the code correctly.
 */
private const val TYPE_MESSAGE_TEXT = 1
private const val TYPE_MESSAGE_MAIL = 2
private const val TYPE_MESSAGE_AUDIO = 4

/**
 * Values matched against ThreadMessage.typeMessage; any other value, including null, counts as
 * text.
 */
private const val THREADMESSAGE_MAIL = "mail"
private const val THREADMESSAGE_AUDIO = "audio"
private const val THREADMESSAGE_LOCAL_WARNING = "local_warning"

@Composable
fun ThreadMessage(
    isSpecial: Boolean,
    dataset: List<ThreadMessageScreenViewModel>?,
    position: Int,
    scrollManager: ScrollManager
) {
    val item = dataset?.getOrNull(position)
    val viewModel = item?.data
    // getOrNull keeps an out-of-range position from throwing. When the item or its data is
    // missing, nothing is emitted, so no height is reported for that position.
    if (dataset.isNullOrEmpty() || item == null || viewModel == null) return

    val itemViewType = getItemViewType(isSpecial, dataset, position)
    val typeView = getTypeView(itemViewType)
    var needHeader = needHeader(dataset, typeView, position)
    // Header and date are mutually exclusive here: the date check is skipped whenever a header is
    // shown.
    var needDate = !needHeader && needDate(dataset, typeView, position)
    var needSeparator = needSeparator(dataset, typeView, position)

    // onGloballyPositioned runs after each layout pass, so the pixel height stored for this
    // position follows size changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                scrollManager.updateItemHeight(position, coordinates.size.height)
            },
        contentAlignment = Alignment.TopStart
    ) {
        when (typeView) {
            TYPE_VIEW_ROBOT_FIRST -> {
                viewModel.content?.let { ThreadRobotFirst(it) }
            }
            TYPE_VIEW_ROBOT_OTHER -> {
                viewModel.content?.let {
                    ThreadRobotOther(
                        content = it,
                        tomeChapterString = viewModel.tomeChapterString,
                        dateString = viewModel.dateString,
                        isFromMe = viewModel.isFromMe,
                        needHeader = needHeader,
                        needDate = needDate
                    )
                }
            }
            TYPE_VIEW_ROBOT_LOCAL -> {
                viewModel.content?.let { ThreadLocal(it) }
            }
            TYPE_VIEW_PREFACE -> {
                viewModel.prefaceText?.let { ThreadPreface(it) }
            }
            else -> {
                val typeMessage = getTypeMessage(itemViewType)
                if (typeMessage == TYPE_MESSAGE_AUDIO) {
                    // Audio rows show a loading state only when the message is both a draft and
                    // loading.
                    val showLoading = viewModel.draft && viewModel.loading
                    ThreadMessageAudio(
                        audioModel = item,
                        isSpecial = isSpecial,
                        isFromMe = viewModel.isFromMe,
                        tomeChapterString = viewModel.tomeChapterString,
                        dateString = viewModel.dateString,
                        messageSendTime = viewModel.messageSendTime,
                        needHeader = needHeader,
                        needDate = needDate,
                        needSeparator = needSeparator,
                        isAudioHidden = !viewModel.isAudioVisible,
                        showAudioLoading = showLoading,
                        isDraft = viewModel.isDraft(typeView)
                    )
                } else {
                    val content = viewModel.getContentString(typeMessage)
                    // If getContentString yields null for this message kind, the Box stays empty.
                    if (content != null) {
                        // remember keyed on item keeps the same lambda across recompositions and
                        // rebuilds it only when a different item is passed, so clicks call
                        // onClickFail on the current item.
                        val itemClickListener: () -> Unit = remember(item) {
                            { item.onClickFail() }
                        }
                        ThreadMessageMail(
                            isSpecial = isSpecial,
                            isFromMe = viewModel.isFromMe,
                            content = content,
                            tomeChapterString = viewModel.tomeChapterString,
                            dateString = viewModel.dateString,
                            messageSendTime = viewModel.messageSendTime,
                            needHeader = needHeader,
                            needDate = needDate,
                            needSeparator = needSeparator,
                            messageTextRead = viewModel.isMessageTextRead(typeView),
                            isDraft = viewModel.isDraft(typeView),
                            itemClickListener = itemClickListener
                        )
                    }
                }
            }
        }
    }
}

/**
 * Example: 44, a draft audio message, gives view kind 4.
 */
fun getTypeView(itemViewType: Int) = itemViewType / 10

/**
 * Example: 44 gives message kind 4 (audio), and 21 gives 1 (text).
 */
fun getTypeMessage(itemViewType: Int) = itemViewType % 10

fun getItemViewType(
    isSpecial: Boolean,
    dataset: List<ThreadMessageScreenViewModel>,
    position: Int
): Int {
    val threadMessage = dataset[position].data
    val viewType = when {
        // Special threads get the default view kind whether or not the message is a preface, and
        // no later case is checked.
        isSpecial -> {
            if (threadMessage?.preface == true) TYPE_VIEW_DEFAULT
            else TYPE_VIEW_DEFAULT
        }
        threadMessage?.preface == true -> TYPE_VIEW_PREFACE
        // Only the robot message at position 0 followed by a preface gets the first-robot view.
        // A robot message alone at position 0 in a one-item list gets the other-robot view.
        threadMessage?.isFromRobot == true &&
                position <= 0 && dataset.getOrNull(position + 1)?.data?.preface == true -> TYPE_VIEW_ROBOT_FIRST
        threadMessage?.isFromRobot == true -> TYPE_VIEW_ROBOT_OTHER
        // A local warning whose content equals the localized restricted-max-messages text renders
        // like a robot message; every other local warning uses the local view.
        threadMessage?.typeMessage == THREADMESSAGE_LOCAL_WARNING ->
            if (threadMessage?.content == AumApp.getString(
                    ThreadMessage.LocalWarning.RESTRICTED_MAX_MSG_RECEIVED.stringRes
                )
            ) TYPE_VIEW_ROBOT_OTHER
            else TYPE_VIEW_ROBOT_LOCAL
        threadMessage?.loading == true -> TYPE_VIEW_LOADING
        threadMessage?.draft == true -> TYPE_VIEW_DRAFT
        else -> TYPE_VIEW_DEFAULT
    }
    // Tens digit holds the view type, units digit the message type
    return viewType * 10 + getMessageType(dataset, position)
}

/**
 * Any typeMessage other than mail or audio maps to text, and so does null data.
 */
fun getMessageType(dataset: List<ThreadMessageScreenViewModel>, position: Int): Int {
    val threadMessage = dataset[position].data
    return when {
        threadMessage?.typeMessage == THREADMESSAGE_MAIL -> TYPE_MESSAGE_MAIL
        threadMessage?.typeMessage == THREADMESSAGE_AUDIO -> TYPE_MESSAGE_AUDIO
        else -> TYPE_MESSAGE_TEXT
    }
}

fun needHeader(
    messagesScreenViewModel: List<ThreadMessageScreenViewModel>,
    typeView: Int,
    position: Int
): Boolean {
    // True at the first position, or when the tome or chapter differs from the previous item's and
    // neither of this item's values is 0. Always false for view kinds without headers. Example:
    // previous tome 1 chapter 2 and current tome 1 chapter 3 gives a header; a current chapter of
    // 0 gives none.
    return needHeaderOrDateByType(typeView) &&
            ((position > 0 && (position <= messagesScreenViewModel.size &&
                    (messagesScreenViewModel[position].data?.tome != messagesScreenViewModel[position - 1].data?.tome ||
                            messagesScreenViewModel[position].data?.chapter != messagesScreenViewModel[position - 1].data?.chapter)) &&
                    (messagesScreenViewModel[position].data?.tome != 0 &&
                            messagesScreenViewModel[position].data?.chapter != 0)) || position <= 0)
}

fun needDate(
    messagesScreenViewModel: List<ThreadMessageScreenViewModel>,
    typeView: Int,
    position: Int
): Boolean {
    // Missing data falls back to timestamp 0.
    val timestamp = messagesScreenViewModel[position].data?.date ?: 0L
    // True at the first position, or when TimestampHelper.isTimestampEqual reports this date and
    // the previous one as different under the thread header format. Always false for view kinds
    // without dates.
    return needHeaderOrDateByType(typeView) &&
            ((position > 0 && position <= messagesScreenViewModel.size &&
                    !TimestampHelper.isTimestampEqual(
                        R.string.timestamp_thread_header_format, timestamp, messagesScreenViewModel[position - 1].data?.date
                    )) || position <= 0)
}

fun needSeparator(
    messagesScreenViewModel: List<ThreadMessageScreenViewModel>,
    typeView: Int,
    position: Int
): Boolean {
    // This function does not check the view kind itself. A separator appears at the first
    // position, on a change of sender, after a robot message, or whenever needDate or needHeader
    // is true. needDate is evaluated in full here, even when the composable hid the date because a
    // header is shown.
    return position <= 0 || ((position <= messagesScreenViewModel.size &&
            messagesScreenViewModel[position].data?.from != messagesScreenViewModel[position - 1].data?.from) ||
            (position <= messagesScreenViewModel.size &&
                    messagesScreenViewModel[position - 1].data?.isFromRobot == true) || needDate(messagesScreenViewModel, typeView, position) ||
            needHeader(messagesScreenViewModel, typeView, position))
}

fun needHeaderOrDateByType(typeView: Int): Boolean {
    return when (typeView) {
        // Robot-first, preface and local rows never get a header or date, and unknown view kinds
        // also return false.
        TYPE_VIEW_ROBOT_FIRST, TYPE_VIEW_PREFACE, TYPE_VIEW_ROBOT_LOCAL -> false
        TYPE_VIEW_ROBOT_OTHER, TYPE_VIEW_LOADING, TYPE_VIEW_DRAFT, TYPE_VIEW_DEFAULT -> true
        else -> false
    }
}
