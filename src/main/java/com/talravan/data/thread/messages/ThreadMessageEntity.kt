package com.talravan.data.thread.messages

import androidx.annotation.StringRes
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.talravan.R
import com.talravan.data.thread.ThreadEntity
import com.talravan.domain.thread.ThreadMessage

/**
 * Room row of a received or sent thread message; deleting its thread deletes it.
 */
@Entity(
    tableName = "thread_message",
    foreignKeys = [
        ForeignKey(
            entity = ThreadEntity::class,
            parentColumns = ["id"],
            childColumns = ["threadId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("threadId")],
)
/**
 * A plain class rather than a data class, so two instances are equal only when they are the same
 * object.
 */
class ThreadMessageEntity(
    @PrimaryKey
    val id: Long,
    val threadId: Long = 0,
    val from: String?,
    val content: String?,
    val typeMessage: String?,
    val date: Long,
    val tome: Int,
    val chapter: Int,
    val preface: Boolean = false,
    val url: String?,
    val audioDuration: Int,
    val audioByteArray: ByteArray? = null,
    val audioCacheFile: String? = null,
) {
    /**
     * Any column added to this table must also be copied here, or the domain message keeps
     * ThreadMessage's own default for it.
     */
    fun toDomain(): ThreadMessage = ThreadMessage().also { message ->
        message.id = id
        message.threadId = threadId
        message.from = from
        message.content = content
        message.typeMessage = typeMessage
        message.date = date
        message.tome = tome
        message.chapter = chapter
        message.preface = preface
        message.url = url
        message.audioDuration = audioDuration
        message.audioByteArray = audioByteArray
        message.audioCacheFile = audioCacheFile
    }

    /**
     * Warnings shown in a thread as local messages (type "local_warning"), never stored;
     * blockKeyboard is set when the warning leaves the user unable to write.
     */
    enum class LocalWarning(@StringRes val stringRes: Int, val blockKeyboard: Boolean) {
        /**
         * DEAD and BLOCKED share one string, so the user sees the same text for both.
         */
        DEAD(R.string.thread_error_user_not_available, true),
        BLOCKED(R.string.thread_error_user_not_available, true),
        BROKEN_CHARM(R.string.thread_error_broken_charm, true),
        RESTRICTED_MAX_MSG_SENT(R.string.thread_error_user_message_restricted_sent, true),
        /**
         * This is the only warning that leaves the keyboard usable.
         */
        RESTRICTED_MAX_MSG_RECEIVED(R.string.thread_error_user_message_restricted_received, false),
    }

    companion object {
        /**
         * Message types the app can show, sent as filter[type] with every thread call.
         */
        const val supportTypes: String = "mail,audio,charm_accepted,authorization_audio_accepted"
    }
}
