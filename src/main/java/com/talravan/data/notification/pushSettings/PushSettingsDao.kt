/*
 * Room access to the push_settings table, read as a single settings row. Each abstract Room method
 * has a public wrapper that runs it through safeRoomRead or safeRoomWrite.
 */
package com.talravan.data.notification.pushSettings

import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverters
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
@TypeConverters(PushSettingsConverters::class)
abstract class PushSettingsDao {

    /**
     * LIMIT 1 returns just the first row if several exist, and null when the table is empty.
     */
    @Query("SELECT * FROM push_settings LIMIT 1")
    abstract suspend fun getInternal(): PushSettingsEntity?

    suspend fun get() = safeRoomRead(null) {
        getInternal()
    }

    /**
     * Inserts the entity, or updates the existing row whose unique matches.
     */
    @Upsert
    abstract suspend fun upsertInternal(entity: PushSettingsEntity)

    suspend fun upsert(entity: PushSettingsEntity) = safeRoomWrite {
        upsertInternal(entity)
    }

    @Query("DELETE FROM push_settings")
    abstract suspend fun deleteAllInternal()

    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }

}
