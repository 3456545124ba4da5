/*
 * Stores and reads back a RatingCondition through Realm: update writes a non-null object in an
 * asynchronous transaction, and get returns a detached copy of the first stored object, or null.
 */
package com.zenneto.data.util.ratingCondition

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object RatingConditionDao {
    fun update(data: RatingCondition?) {
        // A null argument does nothing, and no transaction is started.
        data?.let {
            RealmExtensionHelper.asyncTransaction({
                // UpdatePolicy.ALL overwrites an existing object that has the same primary key
                // instead of failing on the duplicate.
                it.getRealmInstance().realmTransaction { realm ->
                    realm.copyToRealm(it, UpdatePolicy.ALL)
                }
            }, null)
        }
    }

    fun get(): RatingCondition? {
        val realmInstance = RatingCondition().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            // TRUEPREDICATE matches every stored object
            val result = realmInstance.query(RatingCondition::class, "TRUEPREDICATE").first().find()
            // copyFromRealm detaches the result so callers can use it after the query ends; a
            // missing or invalid object gives null.
            if (result != null && result.isValid()) realmInstance.copyFromRealm(result) else null
        }
    }
}
