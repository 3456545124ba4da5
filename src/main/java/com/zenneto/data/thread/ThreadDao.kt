/*
 * Reads and writes Thread records in a Realm database. Reads run a query inside
 * RealmExtensionHelper.queryTransaction and return unmanaged copies made with copyFromRealm, so
 * callers can change them freely. Visibility changes load such copies, flip their visible flag,
 * then write them back with copyToRealm and UpdatePolicy.ALL through
 * RealmExtensionHelper.asyncTransaction. Deletes and field updates look records up again inside
 * the write transaction and apply the change to the object that findLatest returns.
 */
package com.zenneto.data.thread

import com.zenneto.data.thread.Thread.Companion.ThreadListFilter
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

object ThreadDao {
    /**
     * Returns the first thread with this id, or null when none matches or the match is no longer
     * valid.
     */
    fun get(id: Long?): Thread? {
        val realmInstance = Thread().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realmInstance.query<Thread>("id == $0", id).first().find()
                ?.takeIf { it.isValid() }
                ?.let { realmInstance.copyFromRealm(it) }
        }
    }

    fun getFromUserId(userId: Long?): Thread? {
        val realmInstance = Thread().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // Matches on the id of the thread's related user, not on the thread's own id.
            realmInstance.query<Thread>("user.id == $0", userId).first().find()
                ?.takeIf { it.isValid() }
                ?.let { realmInstance.copyFromRealm(it) }
        }
    }

    /**
     * excludeIds holds user ids, not thread ids; only visible threads are read, newest timestamp
     * first, before getOrderedThreadList groups them.
     */
    fun getAll(excludeIds: List<Long> = arrayListOf()): List<Thread> {
        val realmInstance = Thread().getRealmInstance()
        val threadList = RealmExtensionHelper.queryTransaction {
            val results = realmInstance.query<Thread>(
                "NOT(user.id IN $0) AND visible == $1 SORT(timestamp DESC)",
                excludeIds, true
            ).find()
            // Copied only when every result is still valid
            if (results.isNotEmpty() && results.all { it.isValid() }) realmInstance.copyFromRealm(results) else null
        }
        // A query with no results, or with any invalid result, gives an empty list here rather
        // than null. Example: sorted A(NEW, t=3), B(other, t=2), C(NEW, t=1) comes back as A, C,
        // B.
        return getOrderedThreadList(threadList ?: emptyList())
    }

    // Threads with the NEW status come first, the others keep their order after them
    fun getOrderedThreadList(threadList: List<Thread>): List<Thread> {
        // filter keeps the input order, so each group stays sorted by timestamp.
        val newThreads = threadList.filter { it.status == ThreadListFilter.NEW.filter }
        val reacted = threadList.filter { it.status != ThreadListFilter.NEW.filter }
        val output = arrayListOf<Thread>()

        if (newThreads.isNotEmpty())
            output.addAll(newThreads)

        if (reacted.isNotEmpty())
            output.addAll(reacted)

        return output
    }

    // Hides every thread whose id is not in idList
    fun hideThreadList(idList: List<Long>) {
        // An empty idList matches every thread, so every thread gets hidden.
        fun selectAllExcept(realm: TypedRealm): List<Thread>? {
            val results = realm.query<Thread>("NOT(id IN $0)", idList).find()
            return if (results.isNotEmpty() && results.all { it.isValid() }) realm.copyFromRealm(results) else null
        }

        val realmInstance = Thread().getRealmInstance()
        val threadList = RealmExtensionHelper.queryTransaction {
            selectAllExcept(realmInstance)
        } ?: realmListOf<Thread>()

        if (threadList.isNotEmpty()) {
            // Only the unmanaged copies change here; nothing is stored until the transaction below
            // writes them back.
            threadList.forEach { it.visible = false }
        }

        // The Realm is taken from the first thread, so an empty list writes nothing, although
        // asyncTransaction is still called.
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                threadList.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                    threadList.forEach {
                        // UpdatePolicy.ALL overwrites a stored object with the same primary key
                        // instead of failing on the duplicate.
                        realmTransaction.copyToRealm(it, UpdatePolicy.ALL)
                    }
                }
            },
            afterTransaction = null
        )
    }

    /**
     * Reverses hideThreadList by making every hidden thread visible again; performAfter is handed
     * to asyncTransaction even when nothing was hidden.
     */
    fun resetThreadListVisibility(performAfter: (() -> Unit)?) {
        fun selectOnlyHidden(realm: TypedRealm): List<Thread>? {
            val results = realm.query<Thread>("visible == $0", false).find()
            return if (results.isNotEmpty() && results.all { it.isValid() }) realm.copyFromRealm(results) else null
        }

        val realmInstance = Thread().getRealmInstance()
        val threadList = RealmExtensionHelper.queryTransaction {
            selectOnlyHidden(realmInstance)
        } ?: realmListOf<Thread>()

        if (threadList.isNotEmpty()) {
            threadList.forEach { it.visible = true }
        }

        RealmExtensionHelper.asyncTransaction(
            transaction = {
                threadList.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                    threadList.forEach {
                        realmTransaction.copyToRealm(it, UpdatePolicy.ALL)
                    }
                }
            },
            afterTransaction = performAfter
        )
    }

    /**
     * - this is only for thread saved in realm
     * - fields is a map of <[field], [newValue]>
     */
    fun updateFields(
        thread: Thread?,
        fields: Map<KMutableProperty1<Thread, out Any?>, Any?>,
        performAfter: (() -> Unit)?
    ) {
        // A null thread returns at once, and performAfter is never run.
        if (thread == null) return
        // The id is passed to the query as its stored numeric value.
        val threadId = thread.id

        // The record is looked up again by id inside the write transaction, and findLatest gives
        // the live object to change.
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                thread.getRealmInstance().realmTransaction { realmTransaction ->
                    realmTransaction.query<Thread>("id == $0", threadId).first().find()?.let { threadDB ->
                        realmTransaction.findLatest(threadDB)?.let { latestThread ->
                            fields.forEach { (field, newValue) ->
                                @Suppress("UNCHECKED_CAST")
                                val property = field as KMutableProperty1<Thread, Any?>
                                // The unchecked cast lets any value through at compile time, so a
                                // value of the wrong type only fails here, at runtime.
                                property.set(latestThread, newValue)
                            }
                        }
                    }
                }
            },
            afterTransaction = performAfter
        )
    }

    fun delete(userId: Long) {
        // Results come from the instance outside the write transaction, so each one is mapped with
        // findLatest before it is deleted.
        fun selectByUserId(realm: TypedRealm): RealmList<Thread>? {
            val results = realm.query<Thread>("user.id == $0", userId).find()
            val threadList = realmListOf<Thread>()
            threadList.addAll(results)
            return if (results.isNotEmpty() && results.all { it.isValid() }) threadList else null
        }

        // This new Thread is used only to obtain the Realm instance.
        val thread = Thread()
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                val realmInstance = thread.getRealmInstance()
                realmInstance.realmTransaction { realmTransaction ->
                    RealmExtensionHelper.queryTransaction {
                        selectByUserId(realmInstance)
                    }?.forEach {
                        realmTransaction.findLatest(it)
                            ?.let { latest -> realmTransaction.delete(latest) }
                    }
                }
            },
            afterTransaction = null
        )
    }

    fun deleteAllThreadsOfBlockedUser(performAfter: (() -> Unit)?) {
        fun selectAllBlocked(realm: TypedRealm): RealmList<Thread>? {
            // Follows the link from the thread to its user and then to that user's summary.
            val results = realm.query<Thread>("user.summary.isBlocked == $0", true).find()
            val threadList = realmListOf<Thread>()
            threadList.addAll(results)
            return if (results.isNotEmpty() && results.all { it.isValid() }) threadList else null
        }

        val thread = Thread()
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                val realmInstance = thread.getRealmInstance()
                realmInstance.realmTransaction { realmTransaction ->
                    RealmExtensionHelper.queryTransaction {
                        selectAllBlocked(realmInstance)
                    }?.forEach {
                        realmTransaction.findLatest(it)
                            ?.let { latest -> realmTransaction.delete(latest) }
                    }
                }
            },
            afterTransaction = performAfter
        )
    }

    /**
     * Inserts the thread, or replaces every field of a stored thread with the same primary key.
     */
    fun update(thread: Thread?, performAfter: (() -> Unit)? = null) {
        if (thread == null) return

        RealmExtensionHelper.asyncTransaction(
            transaction = {
                thread.getRealmInstance().realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(thread, UpdatePolicy.ALL)
                }
            },
            afterTransaction = performAfter
        )
    }

    /**
     * An empty list writes nothing, because the Realm instance comes from the first element.
     */
    fun update(data: List<Thread>) {
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                data.firstOrNull()?.getRealmInstance()?.realmTransaction { realmTransaction ->
                    data.forEach {
                        realmTransaction.copyToRealm(it, UpdatePolicy.ALL)
                    }
                }
            },
            afterTransaction = null
        )
    }
}
