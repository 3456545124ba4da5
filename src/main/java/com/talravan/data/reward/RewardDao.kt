/*
 * Room DAO for the reward table, one row per type. Each public method wraps a protected query in
 * safeRoomRead or safeRoomWrite, so callers use only the public methods.
 */
package com.talravan.data.reward

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class RewardDao {
    /**
     * Generated code tries an insert and, if the type already exists, updates that row instead.
     */
    @Upsert
    protected abstract suspend fun upsertInternal(reward: RewardEntity)

    /**
     * type is the primary key, so at most one row matches; the result is null when none does.
     */
    @Query("SELECT * FROM reward WHERE type = :type LIMIT 1")
    protected abstract suspend fun getInternal(type: String): RewardEntity?

    @Query("DELETE FROM reward WHERE expireAt <= :now")
    protected abstract suspend fun deleteAllExpiredInternal(now: Long)

    @Query("DELETE FROM reward")
    protected abstract suspend fun deleteAllInternal()

    suspend fun get(type: String) = safeRoomRead(null) { getInternal(type) }

    suspend fun upsert(reward: RewardEntity) = safeRoomWrite { upsertInternal(reward) }

    /**
     * Removes rows where expireAt <= now; for example, expireAt 1000 with now 1000 is deleted.
     */
    suspend fun deleteAllExpired(now: Long) = safeRoomWrite { deleteAllExpiredInternal(now) }

    suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }
}
