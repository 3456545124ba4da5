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
     * Each public method wraps its Internal query in safeRoomRead/safeRoomWrite; reads fall back
     * to null or an empty list as passed in.
     */
    suspend fun getFromUserId(userId: String) = safeRoomRead(null) { getFromUserIdInternal(userId) }
    @Query("SELECT * FROM thread WHERE userId = :userId")
    abstract suspend fun getFromUserIdInternal(userId: String): ThreadEntity?

    suspend fun getPopulatedFromUserId(userId: String) =
        safeRoomRead(null) { getPopulatedFromUserIdInternal(userId) }
    @Transaction
    @Query("SELECT * FROM thread WHERE userId = :userId")
    abstract suspend fun getPopulatedFromUserIdInternal(userId: String): PopulatedThread?

    suspend fun getByIds(ids: List<Long>) = safeRoomRead(emptyList()) { getByIdsInternal(ids) }
    @Transaction
    @Query("SELECT * FROM thread WHERE id IN (:ids)")
    abstract suspend fun getByIdsInternal(ids: List<Long>): List<PopulatedThread>

    /**
     * An empty exclude list makes "NOT IN ()" match nothing, so every visible thread is returned.
     */
    suspend fun getVisibleThreads(excludeIds: List<Long> = mutableListOf()) =
        safeRoomRead(emptyList()) { getVisibleThreadsInternal(excludeIds) }
    /**
     * Visibility is a local flag only: hideThreadList sets it to 0 and resetThreadListVisibility
     * restores every row to 1.
     */
    @Query("SELECT * FROM thread WHERE visible = 1 AND id NOT IN (:excludeIds)")
    abstract suspend fun getVisibleThreadsInternal(excludeIds: List<Long>?): List<ThreadEntity>

    suspend fun hideThreadList(idList: List<Long>) = safeRoomWrite { hideThreadListInternal(idList) }
    @Query("UPDATE thread SET visible = 0 WHERE id IN (:idList)")
    abstract suspend fun hideThreadListInternal(idList: List<Long>)

    suspend fun resetThreadListVisibility() = safeRoomWrite { resetThreadListVisibilityInternal() }
    @Query("UPDATE thread SET visible = 1")
    abstract suspend fun resetThreadListVisibilityInternal()

    suspend fun setStatusWithNewMessageFromNotification(id: Long, status: String) =
        safeRoomWrite { setStatusWithNewMessageFromNotificationInternal(id, status) }
    /**
     * Also raises hasNewMessageFromNotification, which only an upsert of a new entity can clear
     * again.
     */
    @Query("UPDATE thread SET status = :status, hasNewMessageFromNotification = 1 WHERE id = :id")
    abstract suspend fun setStatusWithNewMessageFromNotificationInternal(id: Long, status: String?)

    suspend fun upsert(entity: ThreadEntity) = safeRoomWrite { upsertInternal(entity) }
    @Transaction
    @Upsert
    abstract suspend fun upsertInternal(entity: ThreadEntity)

    suspend fun upsert(threads: List<ThreadEntity>) = safeRoomWrite { upsertInternal(threads) }
    /**
     * All rows of the list are upserted inside a single transaction.
     */
    @Transaction
    @Upsert
    abstract suspend fun upsertInternal(threads: List<ThreadEntity?>)

    suspend fun deleteByUserId(userId: String) = safeRoomWrite { deleteByUserIdInternal(userId) }
    @Query("DELETE FROM thread WHERE userId = :userId")
    abstract suspend fun deleteByUserIdInternal(userId: String)

    /**
     * An empty userIds list deletes nothing.
     */
    suspend fun deleteByUserIds(userIds: List<String>) = safeRoomWrite { deleteByUserIdsInternal(userIds) }
    @Query("DELETE FROM thread WHERE userId IN (:userIds)")
    abstract suspend fun deleteByUserIdsInternal(userIds: List<String>)

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }
    @Query("DELETE FROM thread")
    abstract suspend fun deleteAllInternal()
}
