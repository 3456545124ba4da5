/*
 * Stores and reads EmailSetting records in Realm. Reads return copies detached from Realm. Writes
 * and deletes run through RealmExtensionHelper.asyncTransaction, and each opens a Realm from an
 * EmailSetting instance and works inside realmTransaction.
 */
package com.zenneto.data.notification.emailSettings

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf

object EmailSettingsDao {

    // Returns null when there are no settings or when any stored setting is no longer valid
    fun getAll(): List<EmailSetting>? {
        val realm: Realm = EmailSetting().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            val results = realm.query<EmailSetting>().find()
            // copyFromRealm detaches the results, so callers can still use them after the query
            // transaction closes.
            if (results.isNotEmpty() && results.all { it.isValid() }) realm.copyFromRealm(results) else null
        }
    }

    fun resetUpdatedFields(emailSettings: List<EmailSetting>?, performAfter: () -> Unit) {
        // This mutates the caller's objects right away, before the async write saves them. A null
        // list skips both the write and performAfter.
        emailSettings?.forEach { it.updated = false }
        emailSettings?.let {
            RealmExtensionHelper.asyncTransaction(
                asyncTask ={
                    it.firstOrNull()?.getRealmInstance()?.realmTransaction {
                        for (item in it) {
                            // UpdatePolicy.ALL overwrites a matching stored object instead of
                            // failing on a duplicate.
                            copyToRealm(item,  updatePolicy = UpdatePolicy.ALL)
                        }
                    }
                },
                performAfter = performAfter
            )
        }
    }

    fun deleteAll() {
        val emailSetting = EmailSetting()
        RealmExtensionHelper.asyncTransaction(asyncTask = {
            val realm: Realm = emailSetting.getRealmInstance()
            realm.realmTransaction {
                val realmList = RealmExtensionHelper.queryTransaction {
                        val results = realm.query<EmailSetting>().find()
                        // This is null when nothing is stored or any result is invalid, and in
                        // that case nothing is deleted.
                        realmListOf<EmailSetting>().apply { addAll(results) }.takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }

                // findLatest resolves each queried object to its live version in this write
                // transaction, which is what delete needs. Objects that are already gone are
                // skipped.
                realmList?.forEach { emailSetting ->
                    findLatest(emailSetting)?.also { delete(it) }
                }
            }
        })
    }

    fun update(emailSetting: EmailSetting) {
        RealmExtensionHelper.asyncTransaction(asyncTask = {
            emailSetting.getRealmInstance().realmTransaction {
                copyToRealm(emailSetting, updatePolicy = UpdatePolicy.ALL)
            }
        })
    }

    fun update(emailSettings: List<EmailSetting>?) {
        emailSettings?.let {
            RealmExtensionHelper.asyncTransaction(asyncTask = {
                it.firstOrNull()?.getRealmInstance()?.realmTransaction {
                    for (item in it) {
                        copyToRealm(item,  updatePolicy = UpdatePolicy.ALL)
                    }
                }
            })
        }
    }
}
