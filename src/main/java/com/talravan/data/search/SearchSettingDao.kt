/*
 * Declares data access for the search_settings table: each abstract Internal method carries the
 * SQL or upsert annotation, and each public method calls its Internal counterpart inside
 * safeRoomWrite or safeRoomRead.
 */
package com.talravan.data.search

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class SearchSettingDao {

    /**
     * Rows are matched on id: a new id is inserted, and an existing id has its row updated.
     */
    @Upsert
    abstract suspend fun upsertInternal(searchSettings: List<SearchSettingEntity>)

    suspend fun upsert(searchSettings: List<SearchSettingEntity>) = safeRoomWrite { upsertInternal(searchSettings) }

    @Query("SELECT * FROM search_settings")
    abstract suspend fun getAllInternal(): List<SearchSettingEntity>

    suspend fun getAll() = safeRoomRead(emptyList()) { getAllInternal() }

    @Query("DELETE FROM search_settings")
    abstract suspend fun deleteAllInternal()

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }
}
