/*
 * Keeps one Session record in a Realm database. get reads synchronously and returns a detached
 * copy of the first Session, or null if none is valid. delete and update run in write transactions
 * through RealmExtensionHelper.asyncTransaction, which is also given their performAfter callback.
 */
package com.zenneto.data.util.session

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object SessionDao {
    fun get(): Session? = Session().getRealmInstance().let { realmInstance ->
        RealmExtensionHelper.queryTransaction {
            // copyFromRealm returns an unmanaged copy, so the caller can keep using it after the
            // query ends.
            realmInstance.query<Session>().first().find()?.takeIf { it.isValid() }?.let { existing ->
                realmInstance.copyFromRealm(existing)
            }
        }
    }

    fun delete(performAfter: () -> Unit) {
        val session = Session()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = session.getRealmInstance()
            realmInstance.realmTransaction { realmTransaction ->
                // The managed object is looked up again and resolved to its latest version inside the write transaction
                RealmExtensionHelper.queryTransaction {
                    realmInstance.query<Session>().first().find()?.takeIf { it.isValid() }
                }?.let { realmTransaction.findLatest(it) }?.let { realmObject -> realmTransaction.delete(realmObject) }
            }
        }, performAfter)
    }

    fun update(data: Session?, performAfter: (() -> Unit)? = null) {
        // With a null session nothing is written, and performAfter is never invoked.
        if(data == null) return
        RealmExtensionHelper.asyncTransaction({
            data.getRealmInstance().realmTransaction { realmTransaction ->
                realmTransaction.copyToRealm(data, UpdatePolicy.ALL)
            }
        }, performAfter)
    }
}
