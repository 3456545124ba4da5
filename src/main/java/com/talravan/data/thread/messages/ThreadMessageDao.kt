package com.talravan.data.thread.messages

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

/**
 * Public wrappers route every query through safeRoomRead or safeRoomWrite; the protected abstract
 * methods hold the SQL and are only reached through them.
 */
@Dao
abstract class ThreadMessageDao {

    suspend fun getMessages(threadId: Long?) =
        safeRoomRead(emptyList()) { getMessagesInternal(threadId) }

    /**
     * With a null threadId, "threadId == NULL" is never true in SQL, so this returns an empty list
     * rather than rows with no thread.
     */
    @Query("SELECT * FROM threadMessages WHERE threadId == :threadId ORDER BY date_send DESC")
    protected abstract suspend fun getMessagesInternal(threadId: Long?): List<ThreadMessageEntity>

    suspend fun upsertMessages(messages: List<ThreadMessageEntity>) =
        safeRoomWrite { upsertMessagesInternal(messages) }

    @Upsert
    protected abstract suspend fun upsertMessagesInternal(messages: List<ThreadMessageEntity>)

    suspend fun updateMessageAudio(id: Long, audioByteArray: ByteArray, audioCacheFile: String) =
        safeRoomWrite {
            updateMessageAudioInternal(id, audioByteArray, audioCacheFile)
        }

    @Query("UPDATE threadMessages SET audioByteArray = :audioByteArray, audioCacheFile = :audioCacheFile WHERE id = :id")
    protected abstract suspend fun updateMessageAudioInternal(
        id: Long,
        audioByteArray: ByteArray,
        audioCacheFile: String
    )

    suspend fun getMessageDrafts(sendTo: String, from: String) =
        safeRoomRead(emptyList()) {
            getMessageDraftsInternal(sendTo, from)
        }

    /**
     * Only drafts not yet tied to a stored message are returned, newest first.
     */
    @Query("SELECT * FROM threadMessageDrafts WHERE threadMessageId IS NULL AND send_to = :sendTo AND send_from = :from ORDER BY date_send DESC")
    protected abstract suspend fun getMessageDraftsInternal(
        sendTo: String,
        from: String
    ): List<ThreadMessageDraftEntity>

    suspend fun getFirstPendingMessageDraft(from: String) =
        safeRoomRead(null) { getFirstPendingMessageDraftInternal(from) }

    /**
     * Oldest draft from this sender that still has no thread, so pending drafts come out in the
     * order they were written.
     */
    @Query("SELECT * FROM threadMessageDrafts WHERE threadId IS NULL AND send_from = :from ORDER BY date_send ASC LIMIT 1")
    protected abstract suspend fun getFirstPendingMessageDraftInternal(from: String): ThreadMessageDraftEntity?

    suspend fun getMessageDraft(threadMessageId: Long?) =
        safeRoomRead(null) { getMessageDraftInternal(threadMessageId) }

    /**
     * A null argument matches no row here, since "= NULL" is never true; the result is then null.
     */
    @Query("SELECT * FROM threadMessageDrafts WHERE threadMessageId = :threadMessageId")
    protected abstract suspend fun getMessageDraftInternal(threadMessageId: Long?): ThreadMessageDraftEntity?

    suspend fun upsertMessageDraft(entity: ThreadMessageDraftEntity) =
        safeRoomWrite {
            upsertMessageDraftInternal(entity)
        }

    @Upsert
    protected abstract suspend fun upsertMessageDraftInternal(entity: ThreadMessageDraftEntity)

    suspend fun unsetLoadingThreadMessagesDraft() =
        safeRoomWrite { unsetLoadingThreadMessagesDraftInternal() }

    /**
     * Clears the loading flag on every draft row, with no filter.
     */
    @Query("UPDATE threadMessageDrafts SET isThreadLoading = 0")
    protected abstract suspend fun unsetLoadingThreadMessagesDraftInternal()

    suspend fun removeMessageDraft(threadMessageId: Long) =
        safeRoomWrite { removeMessageDraftInternal(threadMessageId) }

    @Query("DELETE FROM threadMessageDrafts WHERE threadMessageId == :threadMessageId")
    protected abstract suspend fun removeMessageDraftInternal(threadMessageId: Long)
}
