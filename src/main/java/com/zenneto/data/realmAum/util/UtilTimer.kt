/*
 * Throttles repeated actions per id: a stored UtilTimer holds the epoch-millisecond time of a call
 * and an interval, and checkTimer reports whether that interval has not yet elapsed.
 */
package com.zenneto.data.realmAum.util

import io.realm.Realm
import io.realm.RealmObject
import java.util.Calendar

open class UtilTimer : RealmObject {

    constructor()

    constructor(id : String, interval: Int){
        val c = Calendar.getInstance()
        val lastCall = c.time
        this.id = id
        this.lastCall = lastCall.time
        this.interval = interval
    }

    private var id : String? = null
    private var lastCall : Long = 0
    private var interval : Int = 0

    companion object {
        /**
         * Returns true while fewer than interval ms have passed since lastCall. For example,
         * lastCall 10000, now 10400 and interval 500 give true. A missing record gives false. The
         * record is copied out of Realm before use closes the instance.
         */
        fun checkTimer(id: String): Boolean {
            val timer = Realm.getDefaultInstance().use { realm ->
                realm.where(UtilTimer::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
            }
            return if (timer != null) {
                val c = Calendar.getInstance()
                val lastCall = c.time
                val dif = lastCall.time - timer.lastCall
                dif < timer.interval
            } else {
                false
            }
        }
    }
}
