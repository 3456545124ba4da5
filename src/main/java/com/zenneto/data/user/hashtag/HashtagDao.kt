/*
 * Looks up one stored hashtag by id inside a query transaction and returns a detached copy, or
 * null when nothing matches.
 */
package com.zenneto.data.user.hashtag

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.realmInstance

import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object HashtagDao {
        fun get(id: String?): Hashtag? {
                val realmInstance = Hashtag().realmInstance
                return RealmExtensionHelper.queryTransaction {
                        val objects = realmInstance.query<Hashtag>("id == $0", id).first().find()
                        // copyFromRealm needs a valid managed object, and the unmanaged copy it
                        // returns stays usable after the transaction ends.
                        if (objects?.isValid() == true) {
                                realmInstance.copyFromRealm(objects)
                        } else {
                                null
                        }
                }
        }
}
