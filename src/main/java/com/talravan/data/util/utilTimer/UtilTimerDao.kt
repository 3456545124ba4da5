/*
 * Room DAO for util_timer rows keyed by id. Room generates the abstract Internal queries. Callers
 * use the public wrappers, which route each read through safeRoomRead and each write through
 * safeRoomWrite.
 */
package com.talravan.data.util.utilTimer

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UtilTimerDao {
    @Upsert
    abstract suspend fun upsertInternal(utilTimerEntity: UtilTimerEntity)

    /**
     * id is the primary key, so at most one row matches, and a missing row gives null.
     */
    @Query("SELECT * FROM util_timer WHERE id = :id LIMIT 1")
    abstract suspend fun getInternal(id: String): UtilTimerEntity?

    @Query("DELETE FROM util_timer WHERE id = :id")
    abstract suspend fun deleteInternal(id: String)

    /**
     * Clears every timer, so get returns null for any id until it is upserted again.
     */
    @Query("DELETE FROM util_timer")
    abstract suspend fun deleteAllInternal()

    suspend fun get(id: String): UtilTimerEntity? =
        safeRoomRead(null) { getInternal(id) }

    /**
     * Inserts a new row, or replaces interval and lastCall of an existing id, which restarts that
     * timer.
     */
    suspend fun upsert(utilTimerEntity: UtilTimerEntity) {
        safeRoomWrite { upsertInternal(utilTimerEntity) }
    }

    suspend fun delete(id: String) {
        safeRoomWrite { deleteInternal(id) }
    }

    suspend fun deleteAll() {
        safeRoomWrite { deleteAllInternal() }
    }
}
