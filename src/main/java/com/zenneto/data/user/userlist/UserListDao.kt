/*
 * Stores and reads UserList records in Realm, keyed by an id string. Reads go through get, which
 * queries inside queryTransaction and returns a detached copy, so callers can change it outside a
 * write transaction. getUsers filters and sorts that copy in memory. The writers run inside
 * asyncTransaction and hand it the optional performAfter callback. removeUserOnList and
 * cleanHighlightedValues edit a detached copy and then write the whole record back.
 */
package com.zenneto.data.user.userlist

import com.zenneto.data.user.User
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.realmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object UserListDao {

    /**
     * Returns null when no record has this id or the match is no longer valid; otherwise
     * copyFromRealm detaches it from the realm.
     */
    fun get(key: String): UserList? {
        val realm = UserList().realmInstance
        return RealmExtensionHelper.queryTransaction {
            realm.query(
                clazz = UserList::class,
                "id == $0",
                key
            ).first().find()?.takeIf { it.isValid() }?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * @key: key of userList Realm model to retrieve DB
     * @sortByPseudo: sorting on users by their pseudo normalized value
     * @pseudoFilter: to filter by user pseudo
     * @online: to get only user online
     * **/
    fun getUsers(
        key: String,
        sortByPseudo: Boolean = false,
        pseudoFilter: String? = null,
        online: Boolean = false
    ): List<User>? {
        val result = get(key)?.users?.toList()
        return result?.run {
            // The match is a case-insensitive substring test on the normalized pseudo, so the
            // filter "ann" keeps "joanna". Users with no summary are dropped whenever a filter is
            // set.
            val filteredOnPseudo = pseudoFilter?.let { pseudo ->
                this.filter { it.summary?.pseudoNormalized?.contains(pseudo, true) == true }
            } ?: this
            val filteredOnConnectionStatus = if (online) filteredOnPseudo.filter { it.summary?.online == true } else filteredOnPseudo
            // sortedBy orders null keys first, so users without a normalized pseudo lead the list.
            val sortedResults = if (sortByPseudo) filteredOnConnectionStatus.sortedBy { it.summary?.pseudoNormalized } else filteredOnConnectionStatus
            return sortedResults
        }
    }

    /**
     * @key: key of userList Realm model to retrieve DB
     * @user: the user to remove of the list
     * **/
    fun removeUserOnList(key: String, user: User?, performAfter: (() -> Unit)? = null) {
        get(key)?.apply {
            // The removal only touches the detached copy. It reaches the database through
            // copyToRealm with UpdatePolicy.ALL, which replaces the stored record. If the key is
            // absent, nothing is written.
            this.users?.remove(user)
        }?.let { userList ->
            RealmExtensionHelper.asyncTransaction(
                transaction = {
                    userList.realmInstance.realmTransaction { mutableRealm ->
                        mutableRealm.copyToRealm(userList, UpdatePolicy.ALL)
                    }
                },
                performAfter = performAfter
            )
        }
    }

    fun update(key: String, userList: List<User>, performAfter: (() -> Unit)? = null) {
        // A fresh UserList is built for this key, so an existing record with the same id is
        // overwritten in full, not merged.
        val list = UserList(key, userList)
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                list.realmInstance.realmTransaction { mutableRealm ->
                    mutableRealm.copyToRealm(list, UpdatePolicy.ALL)
                }
            },
            performAfter = performAfter
        )
    }

    fun delete(key: String, performAfter: (() -> Unit)? = null) {
        // This empty UserList serves only to obtain the realm instance.
        val list = UserList()
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                val realm = list.realmInstance
                realm.realmTransaction { mutableRealm ->
                    RealmExtensionHelper.queryTransaction {
                        // The queried object comes from the reading realm, so findLatest maps it
                        // to its live counterpart in the write transaction before delete.
                        realm.query(
                            clazz = UserList::class,
                            "id == $0",
                            key
                        ).first().find()?.takeIf { it.isValid() }
                    }?.let { mutableRealm.findLatest(it) }
                        ?.let { mutableRealm.delete(it) }
                }
            },
            performAfter = performAfter
        )
    }

    fun removeAllBeforeTime(time: Long) {
        val list = UserList()
        RealmExtensionHelper.asyncTransaction(
            transaction = {
                val realm = list.realmInstance
                realm.realmTransaction { mutableRealm ->
                    RealmExtensionHelper.queryTransaction {
                        // Targets records whose createdAt is strictly less than time. If the
                        // result is empty or any entry is invalid, takeIf yields null and nothing
                        // is deleted.
                        realm.query(
                            UserList::class,
                            "createdAt < $0",
                            time
                        ).find().let { realmResult ->
                            realmListOf<UserList>().apply { addAll(realmResult) }
                                .takeIf { realmResult.isNotEmpty() && realmResult.all { it.isValid() } }
                        }
                    }?.forEach { userList ->
                        mutableRealm.findLatest(userList)?.let { uList ->
                            mutableRealm.delete(uList)
                        }
                    }
                }
            },
            performAfter = null
        )
    }

    /**
     * Clear the highlighted values of all local products
     * **/
    fun cleanHighlightedValues(performAfter: (() -> Unit)? = null) {
        get("localProducts")?.run {
            // Clears highlighted values on the detached copy, and update then rewrites the whole
            // list under the same key. When no "localProducts" record exists, performAfter is
            // invoked directly instead.
            users.forEach { it.more?.highlightedValues?.clear() }
            update(key = "localProducts", users) { performAfter?.invoke() }
        } ?: performAfter?.invoke()
    }
}
