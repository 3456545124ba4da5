/*
 * Reads, saves and wipes the locally stored account with Realm. get returns a detached copy of the
 * first Account. update upserts an account, can refresh the "Account" timer, and mirrors the
 * account into preferences. deletePicture and deleteAll remove records inside a write transaction
 * by finding each object again in the mutable realm before deleting it.
 */
package com.zenneto.data.account

import com.zenneto.data.user.UserDao
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.data.util.utilTimer.UtilTimerDao
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.realm.TalravanRealmModule
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object AccountDao {

    // ─── Lecture ─────────────────────────────────────────────────
    fun get(): Account? {
        val realm = getRealmInstance(Account())
        return RealmExtensionHelper.queryTransaction {
            // Only the first Account is read. A missing or invalid object gives null, and so does
            // a result that is not an Account, because of the as? cast; a found object is returned
            // as an unmanaged copy.
            realm.query<Account>().first().find()
                ?.takeIf { it.isValid() }
                ?.let { realm.copyFromRealm(it) }
        } as? Account
    }

    // ─── Écriture ────────────────────────────────────────────────
    fun update(data: Account?, needUpdateTimer: Boolean = false, performAfter: (() -> Unit)? = null) {
        // A null account skips every step below, including the timer update and the preference
        // save.
        if (data == null) return

        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(data)
            // UpdatePolicy.ALL overwrites a stored object that has the same primary key instead of
            // failing.
            realm.realmTransaction { it.copyToRealm(data, UpdatePolicy.ALL) }
        }, performAfter)

        if (needUpdateTimer) {
            // 5 * 60 * 1000L is 300000 milliseconds, which is five minutes.
            UtilTimerDao.update("Account", 5 * 60 * 1000L)
        }

        PreferencesAccountHelper.saveAccountPref(data)
    }

    // ─── Suppressions ────────────────────────────────────────────
    fun deletePicture(pictureId: String) {
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(UserPicture())
            realm.realmTransaction { mutableRealm ->
                val picture = RealmExtensionHelper.queryTransaction {
                    realm.query<UserPicture>("id == $0", pictureId).first().find()
                        ?.takeIf { it.isValid() }
                }
                // findLatest maps the queried object into the write transaction, and deletion
                // happens only if it still exists there.
                picture?.let { mutableRealm.findLatest(it)?.also { obj -> mutableRealm.delete(obj) } }
            }
        }, null)
    }

    fun deleteAll() {
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(TalravanRealmModule.configuration)
            realm.realmTransaction { mutableRealm ->
                // Account
                RealmExtensionHelper.queryTransaction {
                    realm.query<Account>().find()
                        .takeIf { list -> list.isNotEmpty() && list.all { it.isValid() } }
                }?.forEach { mutableRealm.findLatest(it)?.also { obj -> mutableRealm.delete(obj) } }

                // AccountFeatures
                RealmExtensionHelper.queryTransaction {
                    realm.query<AccountFeatures>().find()
                        .takeIf { list -> list.isNotEmpty() && list.all { it.isValid() } }
                }?.forEach { mutableRealm.findLatest(it)?.also { obj -> mutableRealm.delete(obj) } }

                // AccountSubscription
                RealmExtensionHelper.queryTransaction {
                    realm.query<AccountSubscription>().find()
                        .takeIf { list -> list.isNotEmpty() && list.all { it.isValid() } }
                }?.forEach { mutableRealm.findLatest(it)?.also { obj -> mutableRealm.delete(obj) } }

                // User records are removed in the same transaction as the account data.
                UserDao.deleteAll(realm, mutableRealm)
            }
        })
    }
}
