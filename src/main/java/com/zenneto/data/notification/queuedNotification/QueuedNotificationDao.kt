/*
 * Stores, reads and removes QueuedNotification records in a Realm database. getAll reads right
 * away and returns detached copies. add and both deletes go through
 * RealmExtensionHelper.asyncTransaction and do their work inside a realm write transaction.
 * Deletes query first, then resolve each result with findLatest before removing it.
 */
package com.zenneto.data.notification.queuedNotification

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object QueuedNotificationDao {
    /**
     * Returns null both when the store is empty and when any fetched object is invalid, so callers
     * cannot tell the two apart; otherwise it returns unmanaged copies of every record.
     */
    fun getAll(): List<QueuedNotification>? {
        val realm = getRealmInstance(QueuedNotification())
        return RealmExtensionHelper.queryTransaction {
            realm.query(QueuedNotification::class, "TRUEPREDICATE").find().let { queuedNotifications ->
                if (queuedNotifications.isEmpty()) {
                    null
                } else {
                    queuedNotifications.any { !it.isValid() }.let { invalid ->
                        if (invalid) {
                            null
                        } else {
                            // copyFromRealm detaches the results, so callers can use them outside
                            // the query scope.
                            realm.copyFromRealm(queuedNotifications)
                        }
                    }
                }
            }
        }
    }

    // Removes the stored queued notification with the same id as the given one
    fun delete(data: QueuedNotification) {
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(data)
            realm.realmTransaction {
                val queuedNotificationDb =
                    RealmExtensionHelper.queryTransaction {
                        realm.query(QueuedNotification::class, "id == $0", data.id).first().find()
                            .takeIf { it?.isValid() == true }
                    }
                // The query result comes from the outer realm; findLatest maps it to this write
                // transaction's live object, which delete needs. A missing or invalid row makes
                // the whole call do nothing.
                queuedNotificationDb?.let {
                    findLatest(it)
                }?.also { queuedNotification -> delete(queuedNotification) }
            }
        }, null)
    }

    fun deleteAll() {
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(QueuedNotification())
            realm.realmTransaction {
                RealmExtensionHelper.queryTransaction {
                    realm.query(QueuedNotification::class, "TRUEPREDICATE").find()
                        .let { queuedNotificationsDb ->
                            realmListOf<QueuedNotification>().apply {
                                this.addAll(queuedNotificationsDb)
                            }.takeIf {
                                if (queuedNotificationsDb.isEmpty()) {
                                    return@takeIf false
                                } else {
                                    return@takeIf queuedNotificationsDb.all { it.isValid() }
                                }
                            }
                        }
                }?.forEach { queuedNotification ->
                    findLatest(
                        queuedNotification,
                    )?.also { delete(it) }
                }
            }
        }, null)
    }

    fun add(data: QueuedNotification) {
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(data)
            realm.realmTransaction {
                // UpdatePolicy.ALL updates a record whose primary key already exists instead of
                // failing.
                copyToRealm(data, UpdatePolicy.ALL)
            }
        }, null)
    }
}
