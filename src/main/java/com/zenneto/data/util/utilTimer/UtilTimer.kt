/*
 * Stores a timer in Realm under an id, starts it at construction, and reports whether its interval
 * has not yet run out or whether a given timestamp is already past.
 */
package com.zenneto.data.util.utilTimer

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class UtilTimer() : RealmObject{
    @PrimaryKey
    var id: String? = null
    var interval: Long = 0L
    var lastCall: Long = 0L

    constructor(id: String, interval: Long) : this() {
        this.id = id
        this.lastCall = System.currentTimeMillis()
        this.interval = interval
    }

    /**
     * With interval 5000 and lastCall set 2000 ms ago, the difference is 2000, which is less than
     * 5000, so this returns true.
     */
    fun isTimerValid(): Boolean {
        return (System.currentTimeMillis() - this.lastCall) < this.interval
    }

    /**
     * Returns true only when timestamp is strictly earlier than the current time; a timestamp
     * equal to now returns false.
     */
    fun hasExceedTimestamp(timestamp: Long): Boolean {
        return (timestamp - System.currentTimeMillis()) < 0
    }
}
