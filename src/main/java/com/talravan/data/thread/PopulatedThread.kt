package com.talravan.data.thread

import androidx.room.Embedded
import androidx.room.Relation
import com.talravan.data.user.UserEntity
import com.talravan.domain.thread.Thread

/**
 * Room row for a thread joined with its user: the thread's userId is matched against the user's
 * id; user stays null when no user row matches.
 */
data class PopulatedThread(
    @Embedded
    val thread: ThreadEntity,

    @Relation(
        parentColumn = "userId",
        entityColumn = "id",
    )
    val user: UserEntity?
) {
    fun toDomain(): Thread =
        Thread().also {
            it.id = thread.id
            it.title = thread.title
            it.status = thread.status
            it.remoteStatus = thread.remoteStatus
            it.timestamp = thread.timestamp
            it.readDate = thread.readDate
            it.isSpecial = thread.isSpecial
            it.authorizationAudio = thread.authorizationAudio
            it.hasNewMessageFromNotification = thread.hasNewMessageFromNotification
            it.userId = thread.userId
            // The joined user object is passed as is, not copied.
            it.user = user
            it.prefaceText = thread.prefaceText
            it.nextUrl = thread.nextUrl
            it.visible = thread.visible
        }
}
