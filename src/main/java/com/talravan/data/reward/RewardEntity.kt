/*
 * Room row for one reward type, whose expireAt is compared with System.currentTimeMillis
 * milliseconds.
 */
package com.talravan.data.reward

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "reward")
data class RewardEntity(
    @PrimaryKey val type: String,
    val count: Int = 0,
    val progress: Float = 0f,
    val expireAt: Long = 0, // inactive once now >= expireAt
    val maxTtl: Long = 0,
    val isNinjaEnabled: Boolean = false,
) : Serializable {
    /**
     * For example, expireAt 5000 at time 3000 gives 2000; the result is negative once expired.
     */
    fun remainingDuration(): Int = (expireAt - System.currentTimeMillis()).toInt()
    val isActivated get() : Boolean = expireAt > System.currentTimeMillis()
}
