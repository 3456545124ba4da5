/*
 * Reads and writes the temporized_ids table, which holds one row of ids per list type. The
 * internal queries are abstract, and the public methods route them through safeRoomRead or
 * safeRoomWrite.
 */
package com.talravan.data.util.temporizedIds

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.talravan.data.util.temporizedIds.TemporizedIdsEntity.Companion.ListType
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class TemporizedIdsDao {
    @Upsert
    protected abstract suspend fun upsertInternal(temporizedIdEntity: TemporizedIdsEntity)

    @Query("SELECT * FROM temporized_ids WHERE primaryKey = :type LIMIT 1")
    protected abstract suspend fun getInternal(type: ListType): TemporizedIdsEntity?

    @Query("DELETE FROM temporized_ids")
    protected abstract suspend fun deleteAllInternal()

    /**
     * If the read fails, null is the fallback, the same result as a missing row.
     */
    suspend fun get(type: ListType) = safeRoomRead(null) {
        getInternal(type)
    }

    suspend fun upsert(temporizedIdEntity: TemporizedIdsEntity) = safeRoomWrite {
        upsertInternal(temporizedIdEntity)
    }

    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }

}
