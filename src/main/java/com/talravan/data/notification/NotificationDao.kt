/*
 * Room DAO for the notification table, where each public suspend method wraps a protected
 * generated query in safeRoomRead or safeRoomWrite. The reads pass null or an empty list as their
 * fallback value. Hiding sets visible to 0 rather than deleting, so getAll still returns hidden
 * rows while getAllVisible leaves them out.
 */
package com.talravan.data.notification

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class NotificationDao {
    // Safe wrappers around the internal DAO methods

    suspend fun get(notificationId: String): PopulatedNotification? = safeRoomRead(null) {
        getInternal(notificationId)
    }

    /**
     * Only rows flagged visible are returned.
     */
    suspend fun getAllVisible(): List<PopulatedNotification> = safeRoomRead(emptyList()) {
        getAllVisibleInternal()
    }

    suspend fun getAll(): List<PopulatedNotification> = safeRoomRead(emptyList()) {
        getAllInternal()
    }

    suspend fun upsert(entity: NotificationEntity) = safeRoomWrite {
        upsertInternal(entity)
    }

    /**
     * Keeps a single row per sender and type: earlier rows with the same fromUserId and type are
     * deleted before this entity is stored.
     */
    suspend fun upsertWithClean(entity: NotificationEntity) = safeRoomWrite {
        upsertWithCleanTransaction(entity)
    }

    /**
     * Delete and upsert run in one transaction, so readers never see the old row gone without the
     * new one. The delete compares with IS, so a null fromUserId or type matches rows where it is
     * null too.
     */
    @Transaction
    open suspend fun upsertWithCleanTransaction(entity: NotificationEntity) {
        // The delete must run first, because the new entity has the same fromUserId and type and
        // would be removed if it were stored before the delete.
        deleteByUserIdAndTypeInternal(entity.fromUserId, entity.type)
        upsertInternal(entity)
    }

    /**
     * Marks every visible row hidden in one statement; the rows stay stored and still appear in
     * getAll.
     */
    suspend fun hideAllVisible() = safeRoomWrite {
        hideAllVisibleInternal()
    }

    suspend fun hide(notificationId: String) = safeRoomWrite {
        hideInternal(notificationId)
    }

    suspend fun deleteById(notificationId: String) = safeRoomWrite {
        deleteByIdInternal(notificationId)
    }

    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }

    // Internal DAO methods

    @Transaction
    @Query("SELECT * FROM notification WHERE id = :id")
    protected abstract suspend fun getInternal(id: String?): PopulatedNotification?

    @Transaction
    @Query("SELECT * FROM notification WHERE visible = 1")
    protected abstract suspend fun getAllVisibleInternal(): List<PopulatedNotification>

    /**
     * Unlike getAllVisibleInternal, this query has no visible filter, so hidden rows are returned
     * as well.
     */
    @Transaction
    @Query("SELECT * FROM notification")
    protected abstract suspend fun getAllInternal(): List<PopulatedNotification>

    @Query("DELETE FROM notification WHERE fromUserId IS :fromUserId AND type IS :type")
    protected abstract suspend fun deleteByUserIdAndTypeInternal(fromUserId: String?, type: String?)

    @Upsert
    protected abstract suspend fun upsertInternal(entity: NotificationEntity)

    @Query("UPDATE notification SET visible = 0 WHERE visible = 1")
    protected abstract suspend fun hideAllVisibleInternal()

    /**
     * An id that matches no row updates nothing and does not fail.
     */
    @Query("UPDATE notification SET visible = 0 WHERE id = :id")
    protected abstract suspend fun hideInternal(id: String)

    @Query("DELETE FROM notification WHERE id = :id")
    protected abstract suspend fun deleteByIdInternal(id: String)

    @Query("DELETE FROM notification")
    protected abstract suspend fun deleteAllInternal()
}
