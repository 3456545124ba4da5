/*
 * Realm transaction that clears the fragment's header and profile init flags, then saves the
 * parsed user and a cache timer for it. The timer is keyed by User_ followed by the id, for
 * example User_42 for user 42.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

class ProfileUserTransaction(private val callback: ProfileOtherUserCallback): Realm.Transaction {

    override fun execute(realm: Realm) {
        callback.profile.mHeaderInit = false
        callback.profile.mProfileInit = false
        RealmUtils.copyToRealmOrUpdate(realm, callback.profile.mUser)
        // Cache timer of 5 minutes for this profile
        RealmUtils.copyToRealmOrUpdate(realm, UtilTimer("User_" + callback.profile.mUserId.toString(), 300000))
    }
}
