/*
 * Room DAO for the session table whose generated queries are wrapped by get, upsert and delete in
 * safeRoomRead or safeRoomWrite.
 */
package com.talravan.data.util.session

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class SessionDao {
    @Upsert
    abstract suspend fun upsertInternal(session: SessionEntity)

    /**
     * With no ORDER BY, LIMIT 1 yields whichever row SQLite returns first.
     */
    @Query("SELECT * FROM session LIMIT 1")
    abstract suspend fun getInternal(): SessionEntity?

    @Query("DELETE FROM session")
    abstract suspend fun deleteInternal()

    /**
     * Passes null to safeRoomRead alongside the query.
     */
    suspend fun get() = safeRoomRead(null) {
        getInternal()
    }

    suspend fun upsert(session: SessionEntity) = safeRoomWrite {
        upsertInternal(session)
    }

    suspend fun delete() = safeRoomWrite {
        deleteInternal()
    }
}
