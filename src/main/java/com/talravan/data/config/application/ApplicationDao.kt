package com.talravan.data.config.application

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ApplicationDao {

    /**
     * Read failures give null, the same as an empty table.
     */
    suspend fun get(): ApplicationEntity? = safeRoomRead(null) { getInternal() }

    suspend fun upsert(entity: ApplicationEntity) = safeRoomWrite { upsertInternal(entity) }

    suspend fun delete() = safeRoomWrite { deleteInternal() }

    @Query("DELETE FROM APPLICATION_TABLE")
    abstract suspend fun deleteInternal()

    /**
     * The table is read as a single row; any extra rows are ignored.
     */
    @Query("SELECT * FROM APPLICATION_TABLE LIMIT 1")
    abstract suspend fun getInternal(): ApplicationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertInternal(entity: ApplicationEntity)
}
