/*
 * Reads and writes the stored Boost and BoostDuration Realm objects. Reads run through
 * RealmExtensionHelper.queryTransaction and return detached copies. Writes and deletes run inside
 * a write transaction passed to asyncTransaction, and some let the caller pass a callback to run
 * afterwards.
 */
package com.zenneto.data.boost

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object BoostDao {
    /**
     * Returns a detached copy of the first stored Boost, or null when none exists or it is no
     * longer valid.
     */
    fun get(): Boost? {
        val realm = Boost().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realm.query(Boost::class).first().find()?.takeIf { it.isValid() }?.let {
                realm.copyFromRealm(it)
            }
        }
    }

    /**
     * The Realm instance comes from a throwaway Boost, so no stored object is needed to reach it.
     */
    fun deleteAll(performAfter: (() -> Unit)? = null) {
        val data = Boost()
        RealmExtensionHelper.asyncTransaction({
            val realm = data.getRealmInstance()
            realm.realmTransaction { realmTransaction ->
                // Only delete when every stored object is still valid
                RealmExtensionHelper.queryTransaction {
                    val results = realm.query(Boost::class).find()
                    val dataList = realmListOf<Boost>().apply { addAll(results) }
                    // Null is returned for an empty query too, so the forEach does no deletes;
                    // with three stored objects and one invalid, none are deleted.
                    dataList.takeIf { results.isNotEmpty() && results.all { boost -> boost.isValid() } }
                }?.forEach { dataObj ->
                    realmTransaction.findLatest(dataObj)?.let { realmTransaction.delete(it) }
                }
            }
        }, performAfter)
    }

    // Boost Duration

    fun getAllDurations(): List<BoostDuration> {
        val realm = BoostDuration().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // An empty result or any invalid element falls through to emptyList, never a partial
            // list.
            realm.query(BoostDuration::class).find().takeIf { it.isNotEmpty() && it.all { b -> b.isValid() } }?.let {
                realm.copyFromRealm(it)
            }
        } ?: emptyList()
    }

    /**
     * Unlike deleteAll, it takes no callback and passes null.
     */
    fun deleteAllDurations() {
        val data = BoostDuration()
        RealmExtensionHelper.asyncTransaction({
            val realm = data.getRealmInstance()
            realm.realmTransaction { realmTransaction ->
                // Only delete when every stored object is still valid
                RealmExtensionHelper.queryTransaction {
                    val results = realm.query(BoostDuration::class).find()
                    val dataList = realmListOf<BoostDuration>().apply { addAll(results) }
                    dataList.takeIf { results.isNotEmpty() && results.all { duration -> duration.isValid() } }
                }?.forEach { dataObj ->
                    realmTransaction.findLatest(dataObj)?.let { realmTransaction.delete(it) }
                }
            }
        }, null)
    }

    /**
     * A null argument starts no transaction, so performAfter is not handed to asyncTransaction.
     */
    fun update(data: Boost?, performAfter: (() -> Unit)? = null) {
        data?.let {
            RealmExtensionHelper.asyncTransaction({
                data.getRealmInstance().realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(data, UpdatePolicy.ALL)
                }
            }, performAfter)
        }
    }

    fun updateDurations(boostDurations: List<BoostDuration>, performAfter: (() -> Unit)?) {
        RealmExtensionHelper.asyncTransaction({
            // Every duration is written into the first element's Realm; an empty list opens no
            // write transaction.
            boostDurations.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                boostDurations.forEach { realmTransaction.copyToRealm(it, UpdatePolicy.ALL) }
            }
        }, performAfter)
    }
}
