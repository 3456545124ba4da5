/*
 * Reads and writes the single rating_condition row, with the public get and upsert passing the
 * abstract Room queries through safeRoomRead and safeRoomWrite.
 */
package com.talravan.data.util.ratingCondition

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class RatingConditionDao {
    /**
     * LIMIT 1 gives at most one row, or null when the table is empty.
     */
    @Query("SELECT * FROM rating_condition LIMIT 1")
    abstract suspend fun getInternal(): RatingConditionEntity?

    suspend fun get(): RatingConditionEntity? = safeRoomRead(null) { getInternal() }

    @Upsert
    abstract suspend fun upsertInternal(condition: RatingConditionEntity)

    suspend fun upsert(entity: RatingConditionEntity) =
        safeRoomWrite { upsertInternal(entity) }
}
