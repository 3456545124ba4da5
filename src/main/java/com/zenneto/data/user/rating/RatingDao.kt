/*
 * Reads the stored Rating for one user from Realm.
 */
package com.zenneto.data.user.rating

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance

import io.realm.kotlin.ext.isValid

object RatingDao {

    @Suppress("UNCHECKED_CAST")
    fun get(userId: Long?) : Rating? {
        val realm = Rating().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realm.query(Rating::class, "userId == $0", userId).first().find()?.let {
                // Returns an unmanaged copy, or null when no rating matches or the found object is
                // no longer valid.
                if (it.isValid()) realm.copyFromRealm(it) else null
            }
        }
    }

}
