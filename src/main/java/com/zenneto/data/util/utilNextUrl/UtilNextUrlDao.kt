/*
 * Reads and writes UtilNextUrl records by id: get queries synchronously and returns a detached
 * copy or null, and update passes an upsert to an async transaction with no callback.
 */
package com.zenneto.data.util.utilNextUrl

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object UtilNextUrlDao {
    fun get(key: String): UtilNextUrl? {
        val realm = UtilNextUrl().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // Detached copy of the first match, only if it is still valid
            realm.query<UtilNextUrl>("id == $0", key).first().find()
                ?.takeIf { it.isValid() }
                ?.let { realm.copyFromRealm(it) }
        }
    }

    fun update(data: UtilNextUrl) {
        RealmExtensionHelper.asyncTransaction({
            // UpdatePolicy.ALL overwrites a stored record that has the same id instead of failing
            // on the duplicate primary key.
            data.getRealmInstance().realmTransaction { realm ->
                realm.copyToRealm(data, UpdatePolicy.ALL)
            }
        }, null)
    }
}
