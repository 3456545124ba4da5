/*
 * Stores and reads the FAQ link configuration in Realm. Reads run inside queryTransaction and
 * return copies detached with copyFromRealm. Writes and deletes run through asyncTransaction.
 * deleteAll clears FaqLinkConfig first and then FaqLink, and passes performAfter on to
 * asyncTransaction.
 */
package com.zenneto.data.config.faq

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import com.zenneto.helper.realm.ConfigRealmModule
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object FaqLinkDao {
    fun getConfig() : FaqLinkConfig? {
        val realmInstance = getRealmInstance(FaqLinkConfig())
        return RealmExtensionHelper.queryTransaction {
            // Returns null when no config is stored or when the first result is no longer valid.
            realmInstance.query(FaqLinkConfig::class).first().find()?.takeIf { it.isValid() }?.let { realmInstance.copyFromRealm(it) }
        }
    }

    fun get(key: String?) : FaqLink? {
        val realmInstance = getRealmInstance(FaqLink())
        return RealmExtensionHelper.queryTransaction {
            // The key is bound as query parameter $0. Only the first match is returned, or null if
            // it is missing or invalid.
            realmInstance.query(FaqLink::class, "id == $0", key).first().find()?.takeIf { it.isValid() }?.let { realmInstance.copyFromRealm(it) }
        }
    }

    fun deleteAll(performAfter: (() -> Unit)?) {
        RealmExtensionHelper.asyncTransaction({
            val instance = getRealmInstance(ConfigRealmModule.configuration)
            instance.realmTransaction {
                // Only deletes when every queried object is still valid
                RealmExtensionHelper.queryTransaction {
                    val results = instance.query(FaqLinkConfig::class).find()
                    // findLatest maps each queried object to its live version in this write
                    // transaction, and an object that no longer resolves is skipped.
                    realmListOf<FaqLinkConfig>().apply { addAll(results) }
                        .takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }?.forEach { config ->
                    findLatest(config)?.also { delete(it) }
                }

                RealmExtensionHelper.queryTransaction {
                    // FaqLink is checked on its own, so an invalid link leaves the links in place
                    // even after the configs were deleted.
                    val results = instance.query(FaqLink::class).find()
                    realmListOf<FaqLink>().apply { addAll(results) }
                        .takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }?.forEach { link ->
                    findLatest(link)?.also { delete(it) }
                }
            }
        }, performAfter)
    }

    fun updateConfig(data: FaqLinkConfig) {
        RealmExtensionHelper.asyncTransaction({
            getRealmInstance(data).realmTransaction {
                // UpdatePolicy.ALL overwrites an existing object with the same primary key instead
                // of failing.
                copyToRealm(data, UpdatePolicy.ALL)
            }
        }, null)
    }
}
