/*
 * Room DAO for the boost_duration table. Each public suspend method routes its protected
 * Room-generated query through safeRoomRead or safeRoomWrite, so callers never reach the generated
 * queries directly.
 */
package com.talravan.data.boost

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class BoostDurationDao {

    suspend fun getAll(): List<BoostDurationEntity> {
        // An empty list goes to safeRoomRead together with the query lambda.
        return safeRoomRead(emptyList()) { getAllInternal() }
    }

    suspend fun upsertAll(boostDurations: List<BoostDurationEntity>) {
        return safeRoomWrite { upsertAllInternal(boostDurations) }
    }

    /**
     * Clears every stored boost duration row.
     */
    suspend fun deleteAll() {
        return safeRoomWrite { deleteAllInternal() }
    }

    @Query("SELECT * FROM boost_duration")
    protected abstract suspend fun getAllInternal(): List<BoostDurationEntity>

    @Upsert
    protected abstract suspend fun upsertAllInternal(boostDuration: List<BoostDurationEntity>)

    @Query("DELETE FROM boost_duration")
    protected abstract suspend fun deleteAllInternal()
}
