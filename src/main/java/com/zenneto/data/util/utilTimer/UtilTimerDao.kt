/*
 * Reads and upserts UtilTimer records keyed by id in Realm.
 */
package com.zenneto.data.util.utilTimer

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object UtilTimerDao {

    /**
     * Returns a detached copy of the first valid timer with this id, or null, so callers can use
     * it outside the Realm transaction.
     */
    fun get(key: String): UtilTimer? {
        val realm = UtilTimer().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realm.query<UtilTimer>("id == $0", key).first().find()
                ?.takeIf { it.isValid() }
                ?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * Stores the interval asynchronously, replacing any existing timer with the same key because
     * UpdatePolicy.ALL is used. A get right after this call may still see the old value.
     */
    fun update(key: String, interval: Long) {
        val timer = UtilTimer(key, interval)
        RealmExtensionHelper.asyncTransaction({
            realmTransaction(timer.getRealmInstance()) { realm ->
                realm.copyToRealm(timer, UpdatePolicy.ALL)
            }
        }, null)
    }
}
