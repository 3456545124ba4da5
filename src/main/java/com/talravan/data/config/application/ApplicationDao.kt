/*
 * Room access to the single application row. The public methods wrap the abstract queries in
 * safeRoomRead and safeRoomWrite, and get passes null as the fallback value to safeRoomRead.
 */
package com.talravan.data.config.application

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ApplicationDao {

    suspend fun get(): ApplicationEntity? = safeRoomRead(null) { getInternal() }

    suspend fun upsert(entity: ApplicationEntity) = safeRoomWrite { upsertInternal(entity) }

    suspend fun delete() = safeRoomWrite { deleteInternal() }

    @Query("DELETE FROM application")
    abstract suspend fun deleteInternal()

    /**
     * LIMIT 1 returns at most one row, even if several were stored.
     */
    @Query("SELECT * FROM application LIMIT 1")
    abstract suspend fun getInternal(): ApplicationEntity?

    @Upsert
    abstract suspend fun upsertInternal(application: ApplicationEntity)
}
