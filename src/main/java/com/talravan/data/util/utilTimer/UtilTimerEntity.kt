/*
 * Room row for one named timer. interval is its length in milliseconds, and lastCall is the
 * epoch-millisecond start time, which defaults to construction time.
 */
package com.talravan.data.util.utilTimer

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "util_timer")
class UtilTimerEntity(
    @PrimaryKey
    val id: String,
    val interval: Long,
    val lastCall: Long = System.currentTimeMillis()
) {
    /**
     * Valid while elapsed time is below interval. For example, with lastCall 1000 and interval
     * 500, it is valid at 1499 and expired at 1500.
     */
    fun isTimerValid(): Boolean {
        return System.currentTimeMillis() - lastCall < interval
    }

    /**
     * Clamped so an expired timer gives 0, not a negative value; in the same example this gives 1
     * at 1499.
     */
    fun getRemainingMillis(): Long {
        return (lastCall + interval - System.currentTimeMillis()).coerceAtLeast(0)
    }

    /**
     * Compares all three fields, the same ones hashCode combines, so equal rows hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                || (other is UtilTimerEntity
                && id == other.id
                && interval == other.interval
                && lastCall == other.lastCall)
    }

    override fun hashCode(): Int {
        return (id.hashCode() * 31 + interval.hashCode()) * 31 + lastCall.hashCode()
    }

    override fun toString(): String {
        return "UtilTimerEntity(id=$id, interval=$interval, lastCall=$lastCall)"
    }

    companion object
}
