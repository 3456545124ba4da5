/*
 * Holds the one rating_condition row under a fixed default key, with a refusal count and a
 * reference time in seconds.
 */
package com.talravan.data.util.ratingCondition

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rating_condition")
data class RatingConditionEntity(
    @PrimaryKey val unique: String = "rating_condition",
    val refuseCount: Int = 0,
    // Seconds since the epoch
    val referenceDate: Long = System.currentTimeMillis() / 1000
) {
    companion object
}
