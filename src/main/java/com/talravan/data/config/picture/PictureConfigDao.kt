/*
 * Reads, upserts and clears the stored picture configuration row, with public suspend methods that
 * wrap each protected Room query in the safeRoomRead or safeRoomWrite helpers.
 */
package com.talravan.data.config.picture

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class PictureConfigDao {

    /**
     * LIMIT 1 yields at most one row, and an empty table gives null.
     */
    @Query("SELECT * FROM profile_picture_config LIMIT 1")
    protected abstract suspend fun getInternal(): PictureConfigEntity?

    @Upsert
    protected abstract suspend fun upsertInternal(config: PictureConfigEntity)

    /**
     * Removes every row in the table, whatever its id.
     */
    @Query("DELETE FROM profile_picture_config")
    protected abstract suspend fun deleteInternal()

    suspend fun upsert(config: PictureConfigEntity) = safeRoomWrite { upsertInternal(config) }

    suspend fun delete() = safeRoomWrite { deleteInternal() }

    suspend fun get(): PictureConfigEntity? = safeRoomRead(null) { getInternal() }
}
