/*
 * Stores one conversation per row, tied to a user row through userId. The message table in turn
 * points here, so a deletion cascades from user to thread to messages.
 */
package com.talravan.data.thread

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.talravan.data.user.UserEntity

/**
 * Room row of a thread; deleting the other user's row deletes the thread (and, through
 * thread_message, its messages).
 */
@Entity(
    tableName = "thread",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("userId")],
)
/**
 * userId is nullable, and SQLite does not check a null foreign key. A thread without userId
 * belongs to no user row, so no user deletion removes it.
 */
data class ThreadEntity(
    @PrimaryKey
    val id: Long,
    val title: String?,
    val status: String?,
    val remoteStatus: String? = null,
    val timestamp: Long,
    val readDate: Long = 0,
    val isSpecial: Boolean,
    val authorizationAudio: Boolean? = null,
    val hasNewMessageFromNotification: Boolean = false,
    val userId: String?,
    val prefaceText: String? = null,
    val nextUrl: String? = null,
    val visible: Boolean = true,
) {
    companion object {
        /**
         * Thread list filters; filter is the thread status the API sends for NEW, READ and
         * REPLIED.
         */
        enum class ThreadListFilter(val filter: String) {
            ALL("all"),
            NEW("new"),
            READ("read"),
            REPLIED("replied"),
        }
    }
}
