/*
 * Room access to the thread table. Each public suspend function wraps a protected abstract Room
 * query: reads go through safeRoomRead, given null or an empty list as its first argument, and
 * writes go through safeRoomWrite. Reads return either bare ThreadEntity rows or PopulatedThread
 * rows joined to their user. The visible column is driven by hideThreadList and
 * resetThreadListVisibility, and getVisibleThreads reads it back.
 */
package com.talravan.data.thread

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ThreadDao {
    /**
     * Returns one row even if several threads share the userId; Room takes the first row of the
     * result.
     */
    suspend fun getFromUserId(userId: String) = safeRoomRead(null) { getFromUserIdInternal(userId) }
    @Query("SELECT * FROM thread WHERE userId = :userId")
    protected abstract suspend fun getFromUserIdInternal(userId: String?): ThreadEntity?

    suspend fun getPopulatedFromUserId(userId: String) =
        safeRoomRead(null) { getPopulatedFromUserIdInternal(userId) }
    /**
     * The transaction keeps the thread row and the separate user query Room runs for the relation
     * consistent with each other.
     */
    @Transaction
    @Query("SELECT * FROM thread WHERE userId = :userId")
    protected abstract suspend fun getPopulatedFromUserIdInternal(userId: String?): PopulatedThread?

    suspend fun getByIds(threadIds: List<Long>) = safeRoomRead(emptyList()) { getByIdsInternal(threadIds) }
    @Query("SELECT * FROM thread WHERE id IN (:ids)")
    protected abstract suspend fun getByIdsInternal(ids: List<Long>): List<ThreadEntity>

    /**
     * With the default empty list the SQL becomes NOT IN (), which SQLite treats as true, so every
     * visible thread is returned, newest first.
     */
    suspend fun getVisibleThreads(userIds: List<String> = mutableListOf()) =
        safeRoomRead(emptyList()) { getVisibleThreadsInternal(userIds) }
    @Transaction
    @Query("SELECT * FROM thread WHERE userId NOT IN (:userIds) AND visible = 1 ORDER BY timestamp DESC")
    protected abstract suspend fun getVisibleThreadsInternal(userIds: List<String>): List<PopulatedThread>

    /**
     * Hides every thread whose id is not in threadListId.
     */
    suspend fun hideThreadList(threadListId: List<Long>) = safeRoomWrite { hideThreadListInternal(threadListId) }
    /**
     * An empty list hides every thread; ids [1, 2] leave threads 1 and 2 untouched and set visible
     * = 0 on thread 3.
     */
    @Query("UPDATE thread SET visible = 0 WHERE id NOT IN (:ids)")
    protected abstract suspend fun hideThreadListInternal(ids: List<Long>)

    /**
     * Undoes hideThreadList by marking all rows visible again.
     */
    suspend fun resetThreadListVisibility() = safeRoomWrite { resetThreadListVisibilityInternal() }
    @Query("UPDATE thread SET visible = 1")
    protected abstract suspend fun resetThreadListVisibilityInternal()

    /**
     * Sets status and the notification flag in one statement, so both change together.
     */
    suspend fun setStatusWithNewMessageFromNotification(id: Long, status: String) =
        safeRoomWrite { setStatusWithNewMessageFromNotificationInternal(id, status) }
    @Query("UPDATE thread SET status = :status, hasNewMessageFromNotification = 1 WHERE id = :id")
    protected abstract suspend fun setStatusWithNewMessageFromNotificationInternal(id: Long, status: String)

    suspend fun upsert(entity: ThreadEntity) = safeRoomWrite { upsertInternal(entity) }
    /**
     * Inserts the entity, or updates the existing row with the same primary key.
     */
    @Transaction
    @Upsert
    protected abstract suspend fun upsertInternal(entity: ThreadEntity)

    suspend fun upsert(threadEntities: List<ThreadEntity>) = safeRoomWrite { upsertInternal(threadEntities) }
    @Transaction
    @Upsert
    protected abstract suspend fun upsertInternal(entities: List<ThreadEntity>)

    suspend fun deleteByUserId(userId: String) = safeRoomWrite { deleteByUserIdInternal(userId) }
    @Query("DELETE FROM thread WHERE userId = :userId")
    protected abstract suspend fun deleteByUserIdInternal(userId: String)

    suspend fun deleteByUserIds(userIds: List<String>) = safeRoomWrite { deleteByUserIdsInternal(userIds) }
    @Query("DELETE FROM thread WHERE userId IN (:userIds)")
    protected abstract suspend fun deleteByUserIdsInternal(userIds: List<String>)

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }
    @Query("DELETE FROM thread")
    protected abstract suspend fun deleteAllInternal()
}
