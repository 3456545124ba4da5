/*
 * Reads and writes GeoResult records in Realm. Each read runs its query inside
 * RealmExtensionHelper.queryTransaction and returns detached copies made with copyFromRealm,
 * falling back to an empty list or null. Deletes and updates run through asyncTransaction with no
 * second callback and open a realmTransaction on the instance obtained from a GeoResult.
 */
package com.zenneto.data.account.geo

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf

object GeoResultDao {

    /**
     * Only records whose type equals "country" are returned; an empty or partly invalid result
     * becomes an empty list.
     */
    fun getAllCountries(): List<GeoResult> {
        val realmInstance = GeoResult().getRealmInstance()

        return RealmExtensionHelper.queryTransaction {
            val results = realmInstance.query<GeoResult>("type == $0", "country").find()
            // An empty result or any invalidated object yields no copy
            if (results.isNotEmpty() && results.all { it.isValid() }) {
                realmInstance.copyFromRealm(results)
            } else {
                null
            }
        } ?: emptyList()
    }

    /**
     * When no record has this id, or the match is invalid, the copy is null, so the label is null
     * too.
     */
    fun getLabelFromId(id: String?): String? {
        val realmInstance = GeoResult().getRealmInstance()

        return RealmExtensionHelper.queryTransaction {
            val result = realmInstance.query<GeoResult>("id == $0", id).first().find()
            if (result != null && result.isValid()) {
                realmInstance.copyFromRealm(result)
            } else {
                null
            }
        }?.label
    }

    /**
     * This is the reverse of getLabelFromId: it looks up by label and returns the id, or null.
     */
    fun getIdFromLabel(label: String?): String? {
        val realmInstance = GeoResult().getRealmInstance()

        return RealmExtensionHelper.queryTransaction {
            val result = realmInstance.query<GeoResult>("label == $0", label).first().find()
            if (result != null && result.isValid()) {
                realmInstance.copyFromRealm(result)
            } else {
                null
            }
        }?.id
    }

    fun deleteAll() {
        val geoResult = GeoResult()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = geoResult.getRealmInstance()
            // The queried objects belong to the read side, so each one goes through findLatest
            // inside the write transaction before it is deleted.
            realmInstance.realmTransaction { realmTransaction ->
                RealmExtensionHelper.queryTransaction {
                    val results = realmInstance.query<GeoResult>("TRUEPREDICATE").find()
                    val list = realmListOf<GeoResult>()
                    list.addAll(results)
                    if (results.isNotEmpty() && results.all { it.isValid() }) {
                        list
                    } else {
                        null
                    }
                }?.forEach { result ->
                    realmTransaction.findLatest(result)?.let { realmTransaction.delete(it) }
                }
            }
        }, null)
    }

    fun update(data: List<GeoResult>) {
        RealmExtensionHelper.asyncTransaction({
            // The Realm instance is taken from the first element, so an empty list opens no
            // transaction.
            data.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                data.forEach {
                    // UpdatePolicy.ALL replaces a stored object with the same primary key instead
                    // of failing.
                    realmTransaction.copyToRealm(it, UpdatePolicy.ALL)
                }
            }
        }, null)
    }
}
