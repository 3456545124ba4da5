/*
 * Reads and writes Notification objects in a Realm database through a singleton object. Reads run
 * inside RealmExtensionHelper.queryTransaction and return copies made with copyFromRealm, so
 * callers get unmanaged objects rather than live ones. Writes and deletes go through
 * RealmExtensionHelper.asyncTransaction, each opening a write transaction with realmTransaction
 * and resolving query results with findLatest before deleting them. Only the single-notification
 * update and updateWithClean pass a callback to run after the write; the others pass null.
 */
package com.zenneto.data.notification

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import com.zenneto.helper.realm.TalravanRealmModule
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object NotificationDao {
    fun get(notificationId: String?): Notification? {
        val realmInstance = Notification().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // first() keeps at most one match, and the result is null when no id matches or the
            // match is no longer valid.
            realmInstance.query(Notification::class, "id == $0", notificationId)
                .first()
                .find()
                ?.takeIf { it.isValid() }
                ?.let { realmInstance.copyFromRealm(it) }
        }
    }

    fun getAllVisible(): List<Notification> {
        val realmInstance = Notification().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // an empty result, or one with any invalid object, gives null from the block, which
            // becomes an empty list; with three visible notifications and one invalid, the caller
            // gets none rather than two.
            realmInstance.query(Notification::class, "visible == $0", true).find()
                .takeIf { notifications -> notifications.isNotEmpty() && notifications.all { it.isValid() } }
                ?.let { realmInstance.copyFromRealm(it) }
        } ?: listOf()
    }

    fun getAll(): List<Notification>? {
        val realmInstance = Notification().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // unlike getAllVisible, this returns null instead of an empty list in the same cases.
            realmInstance.query(Notification::class, "TRUEPREDICATE").find()
                .takeIf { notifications -> notifications.isNotEmpty() && notifications.all { it.isValid() } }
                ?.let { realmInstance.copyFromRealm(it) }
        }
    }

    fun delete(data: Notification?) {
        data?.let { notification ->
            RealmExtensionHelper.asyncTransaction({
                val realmInstance = notification.getRealmInstance()
                realmInstance.realmTransaction { realmTransaction ->
                    // removes the stored notification with the same id, if it is still valid
                    RealmExtensionHelper.queryTransaction {
                        // the match is found outside the write transaction, so findLatest fetches
                        // its version inside it before deleting; a null from findLatest skips the
                        // delete.
                        realmInstance.query(Notification::class, "id == $0", notification.id).first().find()
                            ?.takeIf { it.isValid() }
                    }?.let { toDelete ->
                        realmTransaction.findLatest(toDelete)?.let { realmTransaction.delete(it) }
                    }
                }
            }, null)
        }
    }

    fun deleteAll() {
        // this instance is only used to reach the realm through getRealmInstance.
        val notification = Notification()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = notification.getRealmInstance()
            realmInstance.realmTransaction { realmTransaction ->
                RealmExtensionHelper.queryTransaction {
                    val results = realmInstance.query(Notification::class, "TRUEPREDICATE").find()
                    // the list is deleted only when every result is valid; one invalid object
                    // leaves all of them in place.
                    realmListOf<Notification>().apply { addAll(results) }
                        .takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }?.forEach { toDelete ->
                    realmTransaction.findLatest(toDelete)?.let { realmTransaction.delete(it) }
                }
            }
        }, null)
    }

    /**
     * this inserts all the given notifications, or updates the ones that already exist.
     */
    fun update(data: List<Notification>) {
        RealmExtensionHelper.asyncTransaction({
            // the realm comes from the first element, so an empty list opens no transaction at
            // all.
            data.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                data.forEach { realmTransaction.copyToRealm(it, UpdatePolicy.ALL) }
            }
        }, null)
    }

    /**
     * this inserts [data] notification, or updates it if it already exists.
     */
    fun update(data: Notification?, performAfter: () -> Unit) {
        // a null notification starts no transaction and performAfter is not called.
        data?.let { notification ->
            RealmExtensionHelper.asyncTransaction({
                notification.getRealmInstance().realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(notification, UpdatePolicy.ALL)
                }
            }, performAfter)
        }
    }

    /**
     * this deletes every stored notification that shares the user id and the type of [data]
     * before inserting [data], so that it is the only one of its kind in cache.
     */
    fun updateWithClean(data: Notification?, performAfter: () -> Unit) {
        RealmExtensionHelper.asyncTransaction({
            // the realm comes from the configuration rather than from data, so this still runs
            // when data is null.
            val realmInstance = TalravanRealmModule.configuration.getRealmInstance()
            realmInstance.realmTransaction { realmTransaction ->
                RealmExtensionHelper.queryTransaction {
                    val results = realmInstance.query(
                        Notification::class, "user.id == $0 AND type == $1", data?.user?.id, data?.type
                    ).find()
                    realmListOf<Notification>().apply { addAll(results) }
                        .takeIf { results.isNotEmpty() && results.all { it.isValid() } }
                }?.forEach { oneToClean ->
                    realmTransaction.findLatest(oneToClean)?.let { oneToDelete -> realmTransaction.delete(oneToDelete) }
                }
                // inserting after the deletes in the same transaction keeps the new notification
                // from being removed by the cleanup.
                data?.let { realmTransaction.copyToRealm(it, UpdatePolicy.ALL) }
            }
        }, performAfter)
    }
}
