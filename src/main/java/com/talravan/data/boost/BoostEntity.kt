/*
 * Holds one boost as a Room row and works out its state from the current clock time. The boost is
 * active until expireAt, and it blocks a new activation until nextAt.
 */
package com.talravan.data.boost

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BoostEntity(
        @PrimaryKey
        val id: String,
        val createdAt: Long = 0L,
        val expireAt: Long = 0L,
        val nextAt: Long = 0L,
        val performanceIndicator: Double = 0.0,
        val performanceNoise: Double = 0.0,
        val isResultShown: Boolean? = null
) {

    companion object

    val isInActivity: Boolean
        get() = System.currentTimeMillis() < expireAt

    /**
     * Milliseconds left, cast to Int; the value turns negative once expireAt has passed.
     */
    fun remainingDuration(): Int = (expireAt - System.currentTimeMillis()).toInt()

    fun maxDuration(): Int = (expireAt - createdAt).toInt()

    /**
     * Only an explicit false asks for a result, and only after the boost has ended; a null
     * isResultShown never does.
     */
    fun needShowResult(): Boolean = isResultShown == false && !isInActivity

    val isNonActivablePeriod: Boolean
        get() = System.currentTimeMillis() < nextAt
}
