/*
 * Reads, deletes and upserts LocalPushNotification records in Realm, matched by type. get queries
 * synchronously, while remove and update pass their writes and the optional performAfter callback
 * to asyncTransaction.
 */
package com.zenneto.data.notification.localNotification

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object LocalPushNotificationDao {
    fun get(type: String): LocalPushNotification? {
        val realmInstance = LocalPushNotification().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // Takes only the first object whose type matches, with type bound as a query argument.
            val result = realmInstance.query(LocalPushNotification::class, "type == $0", type).first().find()
            if (result != null && result.isValid()) {
                realmInstance.copyFromRealm(result)
            } else {
                null
            }
        }
    }

    fun remove(type: String, performAfter: (() -> Unit)?) {
        val notification = LocalPushNotification()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = notification.getRealmInstance()
            realmInstance.realmTransaction { realm ->
                val found = RealmExtensionHelper.queryTransaction {
                    val result = realmInstance.query(LocalPushNotification::class, "type == $0", type).first().find()
                    if (result != null && result.isValid()) result else null
                }
                // findLatest fetches the write transaction's own version of the queried object
                // before deleting it; if nothing matched, nothing is deleted.
                found?.let { realm.findLatest(found)?.let { realm.delete(it) } }
            }
        }, performAfter)
    }

    fun update(data: LocalPushNotification?, performAfter: (() -> Unit)?) {
        // A null data schedules nothing, so performAfter is never invoked.
        data?.let {
            RealmExtensionHelper.asyncTransaction({
                data.getRealmInstance().realmTransaction {
                    // UpdatePolicy.ALL overwrites an existing object with the same primary key
                    // instead of failing.
                    it.copyToRealm(data, updatePolicy = UpdatePolicy.ALL)
                }
            }, performAfter)
        }
    }
}
