/*
 * Realm transaction that applies the action the server just confirmed to the viewed profile's
 * user. The action name held by the fragment picks which flag changes. Charm answers also reset
 * the charm buttons, take that user out of the cached carousel list and mark them as a contact.
 * The user is saved at the end for every action, including names not listed.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.UsersList
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

class ProfileActionTransaction(private val callback: ProfileOtherActionCallback):Realm.Transaction {

    override fun execute(realm: Realm) {

        when (callback.profile.mBtnAction) {
            "ACTION_BLOCK" -> callback.profile.mUser?.isBlocked = true
            "ACTION_UNBLOCK" -> callback.profile.mUser?.isBlocked = false
            "ACTION_FAKE" -> callback.profile.mUser?.isFaked = true
            "ACTION_UNFAKE" -> callback.profile.mUser?.isFaked = false
            "ACTION_PUT_BASKET" -> callback.profile.mUser?.inbasket = true
            "ACTION_DELETE_BASKET" -> callback.profile.mUser?.inbasket = false
            "ACTION_CHARM_ACCEPT", "ACTION_CHARM_REFUSE" -> {
                callback.profile.mCharmed = false
                callback.profile.setButtons()
                val usersList = realm.where(UsersList::class.java).equalTo("id", "usersCarousel").findFirst()

                // Remove the answered user from the carousel list
                var find = false
                var usersListIndex = 0
                // A linear scan finds the first carousel entry whose id equals the profile's id.
                // The removal happens after the loop, so the list is never changed while it is
                // being iterated.
                if(usersList != null && usersList.users.size > 0)
                    for((i, user) in usersList.users.withIndex()) {
                        if (user?.id == callback.profile.mUserId.toString().toLong()) {
                            find = true
                            usersListIndex = i
                            break
                        }
                    }

                if (find)
                    usersList?.users?.removeAt(usersListIndex)

                callback.profile.mUser?.inContact = true
            }
        }

        RealmUtils.copyToRealmOrUpdate(realm, callback.profile.mUser)
    }
}
