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

    suspend fun get(notificationId: String): NotificationEntity? = safeRoomRead(null) {
        getInternal(notificationId)
    }

    /**
     * Only "INTERNAL" and "LOCAL" rows count as visible; "READ" and any other status are excluded.
     */
    suspend fun getAllVisible(): List<NotificationEntity> = safeRoomRead(emptyList()) {
        getAllVisibleInternal()
    }

    suspend fun getAll(): List<NotificationEntity> = safeRoomRead(emptyList()) {
        getAllInternal()
    }

    suspend fun upsert(entity: NotificationEntity) = safeRoomWrite {
        upsertInternal(entity)
    }

    suspend fun upsertWithClean(entity: NotificationEntity) = safeRoomWrite {
        upsertWithCleanTransaction(entity)
    }

    /**
     * Delete and upsert run in one transaction, so readers never see the old row gone without the
     * new one. In SQL, "= NULL" matches no row, so a null fromUserId or type deletes nothing and
     * the upsert only adds or replaces.
     */
    @Transaction
    open suspend fun upsertWithCleanTransaction(entity: NotificationEntity) {
        // Clears earlier rows from the same user with the same type, leaving one per pair.
        deleteByUserIdAndTypeInternal(entity.fromUserId, entity.type)
        upsertInternal(entity)
    }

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

    @Query("SELECT * FROM notification WHERE notificationId = :notificationId")
    abstract suspend fun getInternal(notificationId: String): NotificationEntity?

    @Query("SELECT * FROM notification WHERE status = 'INTERNAL' OR status = 'LOCAL'")
    abstract suspend fun getAllVisibleInternal(): List<NotificationEntity>

    @Query("SELECT * FROM notification")
    abstract suspend fun getAllInternal(): List<NotificationEntity>

    @Query("DELETE FROM notification WHERE fromUserId = :fromUserId AND type = :type")
    abstract suspend fun deleteByUserIdAndTypeInternal(fromUserId: String?, type: String?)

    @Upsert
    abstract suspend fun upsertInternal(notification: NotificationEntity)

    /**
     * Sets every row to "READ", whatever its current status, not only the visible ones.
     */
    @Query("UPDATE notification SET status = 'READ'")
    abstract suspend fun hideAllVisibleInternal()

    @Query("UPDATE notification SET status = 'READ' WHERE notificationId = :notificationId")
    abstract suspend fun hideInternal(notificationId: String)

    @Query("DELETE FROM notification WHERE notificationId = :notificationId")
    abstract suspend fun deleteByIdInternal(notificationId: String)

    @Query("DELETE FROM notification")
    abstract suspend fun deleteAllInternal()
}
