/*
 * Keeps one MetaNotification record in Realm: get reads the first stored entry and returns a copy
 * detached from Realm, or null when none is found, and update passes a write of the given object
 * to RealmExtensionHelper.asyncTransaction.
 */
package com.zenneto.data.util.metaNotification

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object MetaNotificationDao {

    fun get(): MetaNotification? {
        val realmInstance = MetaNotification().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // No filter: take the first stored entry and return a detached copy
            val result = realmInstance.query(MetaNotification::class, "TRUEPREDICATE").first().find()
            if (result != null && result.isValid()) {
                realmInstance.copyFromRealm(result)
            } else {
                null
            }
        }
    }

    fun update(data: MetaNotification?) {
        // A null argument writes nothing.
        data?.let {
            RealmExtensionHelper.asyncTransaction({
                val realm = data.getRealmInstance()
                realmTransaction(realm) {
                    // UpdatePolicy.ALL overwrites a stored object with the same primary key
                    // instead of failing on it.
                    it.copyToRealm(data, updatePolicy = UpdatePolicy.ALL)
                }
            }, null)
        }
    }
}
