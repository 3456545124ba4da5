/*
 * Room access to meta_notification, used as a one-row table; public methods wrap the abstract
 * queries in safeRoomRead or safeRoomWrite.
 */
package com.talravan.data.util.metaNotification

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class MetaNotificationDao {

    /**
     * Returns null when the table is empty; if several rows exist, one is returned with no
     * ordering.
     */
    @Query("SELECT * FROM meta_notification LIMIT 1")
    abstract suspend fun getInternal(): MetaNotificationEntity?

    @Upsert
    abstract suspend fun upsertInternal(entity: MetaNotificationEntity)

    /**
     * Having no WHERE clause, this removes every row.
     */
    @Query("DELETE FROM meta_notification")
    abstract suspend fun deleteInternal()

    /**
     * Null is supplied to safeRoomRead as the default result.
     */
    suspend fun get(): MetaNotificationEntity? = safeRoomRead(null) {
        getInternal()
    }

    suspend fun upsert(entity: MetaNotificationEntity) = safeRoomWrite {
        upsertInternal(entity)
    }

    suspend fun delete() = safeRoomWrite {
        deleteInternal()
    }
}
