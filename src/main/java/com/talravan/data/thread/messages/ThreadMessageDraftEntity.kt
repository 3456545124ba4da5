/*
 * Stores a thread message draft as a Room table row and turns a stored row back into the domain
 * ThreadMessageDraft.
 */
package com.talravan.data.thread.messages

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.domain.thread.ThreadMessageDraft

@Entity(tableName = "thread_message_draft")
class ThreadMessageDraftEntity(
    @PrimaryKey val id: Long,
    val sendTo: String?,
    val from: String?,
    val content: String?,
    val type: String?,
    val date: Long,
    val loading: Boolean,
    val pending: Boolean,
    val audioDuration: Long?,
    val audioByteArray: ByteArray?,
    val uploadToken: String?,
    val isUploaded: Boolean,
) {
    /**
     * Builds a new ThreadMessageDraft and copies each column into it, so later changes to the
     * returned object leave this entity unchanged.
     */
    fun toDomain(): ThreadMessageDraft = ThreadMessageDraft().also { message ->
        message.id = id
        // A null recipient or sender column becomes the string "-1" instead of null, while
        // content, type and the audio fields stay null.
        message.sendTo = sendTo ?: "-1"
        message.from = from ?: "-1"
        message.content = content
        message.type = type
        message.date = date
        message.loading = loading
        message.pending = pending
        message.audioDuration = audioDuration
        message.audioByteArray = audioByteArray
        message.uploadToken = uploadToken
        // The column isUploaded maps to the domain property named uploaded.
        message.uploaded = isUploaded
    }

    /**
     * Empty, but Kotlin lets extension functions be declared on
     * ThreadMessageDraftEntity.Companion.
     */
    companion object
}
