/*
 * Reads, replaces and removes a single stored registration and its local pictures in Realm. Reads
 * are done through queryTransaction and return a detached copy, so callers never hold a live
 * object. Writes and deletes go through asyncTransaction, and optional callbacks are passed on to
 * it. Each delete queries again inside the write block and resolves the hit with findLatest before
 * deleting it.
 */
package com.zenneto.data.registration

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object RegistrationDao {

    fun get(): Registration? {
        // The new Registration is only used to obtain a realm instance; it is never saved.
        val registration = Registration()
        val realmInstance = registration.getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // TRUEPREDICATE matches every Registration, so this returns whichever one comes first.
            val result = realmInstance.query(Registration::class, "TRUEPREDICATE").first().find()
            if (result != null && result.isValid()) {
                // copyFromRealm detaches the result, so it can still be read after the realm moves
                // on.
                realmInstance.copyFromRealm(result)
            } else null
        }
    }

    fun deleteFirstPictureLocal(performAfter: (() -> Unit)) {
        val registration = get()
        // If there is no registration or it has no pictures, nothing runs and performAfter is
        // never called.
        registration?.pictures?.firstOrNull()?.let { picture ->
            // Removes the first stored PictureLocal of the realm, looked up again inside the transaction
            RealmExtensionHelper.asyncTransaction({
                val realmInstance = picture.getRealmInstance()
                realmInstance.realmTransaction { realmTransaction ->
                    val found = RealmExtensionHelper.queryTransaction {
                        val item = realmInstance.query(PictureLocal::class, "TRUEPREDICATE").first().find()
                        if (item != null && item.isValid()) item else null
                    }
                    // findLatest gives the live version of the queried object inside the write,
                    // and gives null if that object is already gone.
                    found?.let { realmTransaction.findLatest(it) }?.let { item -> realmTransaction.delete(item) }
                }
            }, performAfter)
        }
    }

    /**
     * Each of the two transactions deletes at most one object, the first match of its type, and no
     * callback is given.
     */
    fun delete() {
        val registration = Registration()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = registration.getRealmInstance()
            realmInstance.realmTransaction { realmTransaction ->
                val found = RealmExtensionHelper.queryTransaction {
                    val item = realmInstance.query(Registration::class, "TRUEPREDICATE").first().find()
                    if (item != null && item.isValid()) item else null
                }
                found?.let { realmTransaction.findLatest(it) }?.let { item -> realmTransaction.delete(item) }
            }
        }, null)
        val picture = PictureLocal()
        RealmExtensionHelper.asyncTransaction({
            val realmInstance = picture.getRealmInstance()
            realmInstance.realmTransaction { realmTransaction ->
                val found = RealmExtensionHelper.queryTransaction {
                    val item = realmInstance.query(PictureLocal::class, "TRUEPREDICATE").first().find()
                    if (item != null && item.isValid()) item else null
                }
                found?.let { realmTransaction.findLatest(it) }?.let { item -> realmTransaction.delete(item) }
            }
        }, null)
    }

    /**
     * A null registration is ignored, and performAfter is not called.
     */
    fun update(registration: Registration?, performAfter: (() -> Unit)? = null) {
        if (registration != null) {
            RealmExtensionHelper.asyncTransaction({
                registration.getRealmInstance().realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(registration, UpdatePolicy.ALL)
                }
            }, performAfter)
        }
    }
}
