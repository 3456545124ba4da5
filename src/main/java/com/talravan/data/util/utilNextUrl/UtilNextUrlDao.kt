/*
 * Room DAO for util_next_url in which each public method calls a protected generated query. Reads
 * pass through safeRoomRead, given null, and writes pass through safeRoomWrite, so callers only
 * use the wrapped versions.
 */
package com.talravan.data.util.utilNextUrl

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UtilNextUrlDao {

    @Query("SELECT * FROM util_next_url WHERE id = :id LIMIT 1")
    protected abstract suspend fun getInternal(id: String): UtilNextUrlEntity?

    suspend fun get(id: String) = safeRoomRead(null) {
        // The lookup is on the primary key with LIMIT 1, so it yields the single matching row or
        // null.
        getInternal(id)
    }

    @Upsert
    protected abstract suspend fun upsertInternal(utilNextUrlEntity: UtilNextUrlEntity)

    suspend fun upsert(utilNextUrlEntity: UtilNextUrlEntity) = safeRoomWrite {
        upsertInternal(utilNextUrlEntity)
    }

    @Query("DELETE FROM util_next_url")
    protected abstract suspend fun deleteAllInternal()

    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }
}
