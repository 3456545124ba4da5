/*
 * Reads, saves and clears TemporizedIds records in Realm. get looks up one record by primary key,
 * update saves a record asynchronously, and deleteAll removes stored records asynchronously. Each
 * method reaches Realm through the realmInstance of a TemporizedIds object, either a new one or
 * the one passed in.
 */
package com.zenneto.data.util.temporizedIds

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.realmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

object TemporizedIdsDao {

    fun get(key: String): TemporizedIds? {
        val realmInstance = TemporizedIds().realmInstance
        return RealmExtensionHelper.queryTransaction {
            // Returns null when no record matches or the match is no longer valid; otherwise it
            // returns an unmanaged copy.
            realmInstance
                .query(TemporizedIds::class, "primaryKey == $0", key)
                .first()
                .find()
                ?.takeIf { it.isValid() }
                ?.let { realmInstance.copyFromRealm(it) }
        }
    }

    /**
     * A null argument does nothing. UpdatePolicy.ALL replaces a stored record that has the same
     * primary key instead of failing.
     */
    fun update(data: TemporizedIds?) {
        data?.let { temporizedIds->
            RealmExtensionHelper.asyncTransaction({
                temporizedIds.realmInstance.realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(temporizedIds, updatePolicy = UpdatePolicy.ALL)
                }
            }, null)
        }
    }


    fun deleteAll() {
        val temporizedIds = TemporizedIds()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = temporizedIds.realmInstance
            realmInstance.realmTransaction { realmTransaction ->
                // Only delete when every stored entry is still valid
                val list: RealmList<TemporizedIds>? = RealmExtensionHelper.queryTransaction {
                    val results = realmInstance.query(TemporizedIds::class, "TRUEPREDICATE").find()
                    val found = realmListOf<TemporizedIds>()
                    found.addAll(results)
                    // Yields null, so nothing is deleted, when the table is empty.
                    found.takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }
                // Each queried object is first resolved with findLatest, since the delete works on
                // this write transaction's version of the object.
                list?.forEach { stored ->
                    realmTransaction.findLatest(stored)
                        ?.let { latest_ -> realmTransaction.delete(latest_) }
                }
            }
        }, null)

    }


}
