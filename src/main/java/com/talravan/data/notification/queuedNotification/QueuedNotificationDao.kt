/*
 * Exposes the queued_notification table through public suspend methods. Each one wraps a protected
 * Room-generated query in safeRoomRead or safeRoomWrite, so callers never reach the raw queries
 * directly.
 */
package com.talravan.data.notification.queuedNotification

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class QueuedNotificationDao {
    suspend fun getAll(): List<QueuedNotificationEntity> = safeRoomRead(emptyList()) {
        getAllInternal()
    }

    /**
     * Upsert inserts a new row, or updates the existing row whose id matches the entity's primary
     * key.
     */
    suspend fun upsert(entity: QueuedNotificationEntity) {
        safeRoomWrite {
            upsertInternal(entity)
        }
    }

    /**
     * Only entity.id is used to match the row to delete; the other fields are ignored.
     */
    suspend fun delete(entity: QueuedNotificationEntity) {
        safeRoomWrite {
            deleteInternal(entity)
        }
    }

    suspend fun deleteAll() {
        safeRoomWrite {
            deleteAllInternal()
        }
    }


    @Delete
    protected abstract suspend fun deleteInternal(entity: QueuedNotificationEntity)

    @Upsert
    protected abstract suspend fun upsertInternal(entity: QueuedNotificationEntity)


    @Query("SELECT * FROM queued_notification")
    protected abstract suspend fun getAllInternal(): List<QueuedNotificationEntity>

    @Query("DELETE FROM queued_notification")
    protected abstract suspend fun deleteAllInternal()
}
