/*
 * Reads and writes the stored push settings in Realm: reads return a detached copy of the first
 * record, and writes upsert it asynchronously.
 */
package com.zenneto.data.notification.pushSettings

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.realmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object PushSettingsDao {

    fun get(): PushSettings? =
        PushSettings().run {
            realmInstance.run {
                RealmExtensionHelper.queryTransaction {
                    // Yields null when no record exists or the found object is no longer valid.
                    query<PushSettings>()
                        .first()
                        .find()?.takeIf { it.isValid() }
                        ?.let { copyFromRealm(it) }
                }
            }
        }

    fun update(pushSettings: PushSettings?) {
        // A null argument skips the write entirely.
        pushSettings?.apply {
            RealmExtensionHelper.asyncTransaction({
                // UpdatePolicy.ALL overwrites an existing record with the same primary key instead
                // of failing.
                realmInstance.realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(pushSettings, UpdatePolicy.ALL)
                }
            }, null)
        }
    }
}
