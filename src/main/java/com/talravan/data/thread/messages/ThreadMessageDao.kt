/*
 * Room data access for thread messages and their drafts, kept in the thread_message and
 * thread_message_draft tables. Each public suspend function routes one protected Room method
 * through safeRoomRead or safeRoomWrite. Reads also hand safeRoomRead a value of the query's own
 * return type: an empty list for lists and null for single rows. Drafts are looked up by recipient
 * and sender, by pending state, or by id.
 */
package com.talravan.data.thread.messages

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ThreadMessageDao {

    /**
     * Rows come back newest first. A null threadId matches nothing in SQL, since threadId = NULL
     * is never true, so it yields an empty list.
     */
    suspend fun getMessages(threadId: Long?) =
        safeRoomRead(emptyList()) { getMessagesInternal(threadId) }

    @Query("SELECT * FROM thread_message WHERE threadId = :threadId ORDER BY date DESC")
    protected abstract suspend fun getMessagesInternal(threadId: Long?): List<ThreadMessageEntity>

    suspend fun upsertMessages(messages: List<ThreadMessageEntity>) =
        safeRoomWrite { upsertMessagesInternal(messages) }

    /**
     * Room's upsert inserts rows whose primary key is new and updates rows whose key already
     * exists, so saving the same message twice leaves one row.
     */
    @Upsert
    protected abstract suspend fun upsertMessagesInternal(messages: List<ThreadMessageEntity>)

    /**
     * Both audio columns are written together. Passing null for both clears them, and an id with
     * no row changes nothing.
     */
    suspend fun updateMessageAudio(messageId: Long, newValue: ByteArray?, newCacheFile: String?) =
        safeRoomWrite {
            updateMessageAudioInternal(messageId, newValue, newCacheFile)
        }

    @Query("UPDATE thread_message SET audioByteArray = :audioByteArray, audioCacheFile = :audioCacheFile WHERE id = :id")
    protected abstract suspend fun updateMessageAudioInternal(
        id: Long,
        audioByteArray: ByteArray?,
        audioCacheFile: String?,
    )

    /**
     * A null sendTo or from matches no row, so the result is then empty.
     */
    suspend fun getMessageDrafts(sendTo: String?, from: String?) =
        safeRoomRead(emptyList()) {
            getMessageDraftsInternal(sendTo, from)
        }

    /**
     * Drafts for one recipient and sender, oldest first.
     */
    @Query("SELECT * FROM thread_message_draft WHERE sendTo = :sendTo AND `from` = :from ORDER BY date ASC")
    protected abstract suspend fun getMessageDraftsInternal(
        sendTo: String?,
        from: String?
    ): List<ThreadMessageDraftEntity>

    suspend fun getFirstPendingMessageDraft(from: String?) =
        safeRoomRead(null) { getFirstPendingMessageDraftInternal(from) }

    /**
     * Oldest pending draft from this sender, so pending drafts come out in the order they were
     * written.
     */
    @Query("SELECT * FROM thread_message_draft WHERE `from` = :from AND pending = 1 ORDER BY date ASC LIMIT 1")
    protected abstract suspend fun getFirstPendingMessageDraftInternal(from: String?): ThreadMessageDraftEntity?

    suspend fun getMessageDraft(threadMessageId: Long?) =
        safeRoomRead(null) { getMessageDraftInternal(threadMessageId) }

    @Query("SELECT * FROM thread_message_draft WHERE id = :id")
    protected abstract suspend fun getMessageDraftInternal(id: Long?): ThreadMessageDraftEntity?

    suspend fun upsertMessageDraft(entity: ThreadMessageDraftEntity) =
        safeRoomWrite {
            upsertMessageDraftInternal(entity)
        }

    @Upsert
    protected abstract suspend fun upsertMessageDraftInternal(entity: ThreadMessageDraftEntity)

    suspend fun unsetLoadingThreadMessagesDraft() =
        safeRoomWrite { unsetLoadingThreadMessagesDraftInternal() }

    /**
     * Clears the loading flag on every draft row that has it.
     */
    @Query("UPDATE thread_message_draft SET loading = 0 WHERE loading = 1")
    protected abstract suspend fun unsetLoadingThreadMessagesDraftInternal()

    /**
     * An id with no row deletes nothing.
     */
    suspend fun removeMessageDraft(threadMessageId: Long) =
        safeRoomWrite { removeMessageDraftInternal(threadMessageId) }

    @Query("DELETE FROM thread_message_draft WHERE id = :id")
    protected abstract suspend fun removeMessageDraftInternal(id: Long)
}
