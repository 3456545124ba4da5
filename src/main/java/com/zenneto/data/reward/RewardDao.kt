/*
 * Keeps Reward records in a Realm database: get finds the first record of a type in a query helper
 * and returns a detached copy, while update saves a record in an async write, inserting it or
 * overwriting the stored one.
 */
package com.zenneto.data.reward

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query

object RewardDao {
    fun get(type: String?): Reward? {
        val realm = Reward().getRealmInstance()
        return RealmExtensionHelper.queryTransaction {
            realm.query<Reward>("type == $0", type ).first().find()?.let { data ->
                if (data.isValid()) {
                    // Returns a copy rather than the live managed object; a match that is no
                    // longer valid gives null.
                    realm.copyFromRealm(data)
                }else null
            }
        }
    }

    fun update(data: Reward?) {
        data?.let { relationDate ->
            RealmExtensionHelper.asyncTransaction({
                relationDate.getRealmInstance()?.let { realm ->
                    realm.realmTransaction {
                        it.copyToRealm(relationDate, UpdatePolicy.ALL)
                    }
                }
            }, null)
        }
    }
}
