/*
 * Room DAO for the registration table. Each public method wraps its abstract Internal query in
 * safeRoomWrite or safeRoomRead, so callers go through upsert, get and deleteAll.
 */
package com.talravan.data.registration

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class RegistrationDao {

    @Upsert
    abstract suspend fun upsertInternal(registration: RegistrationEntity)

    suspend fun upsert(registration: RegistrationEntity) {
        safeRoomWrite {
            upsertInternal(registration)
        }
    }

    /**
     * LIMIT 1 returns at most one row, and an empty table gives null.
     */
    @Query("SELECT * FROM registration LIMIT 1")
    abstract suspend fun getInternal(): RegistrationEntity?

    suspend fun get(): RegistrationEntity? {
        return safeRoomRead(null) {
            getInternal()
        }
    }

    @Query("DELETE FROM registration")
    abstract suspend fun deleteAllInternal()

    suspend fun deleteAll() {
        safeRoomWrite {
            deleteAllInternal()
        }
    }
}
