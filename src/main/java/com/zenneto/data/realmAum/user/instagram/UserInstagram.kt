/*
 * Instagram state of a user, parsed by Gson in UserSummary.setOthers; the owner's id is not part
 * of the JSON and is set afterwards through setUserId.
 */
package com.zenneto.data.realmAum.user.instagram

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class UserInstagram() :
        RealmObject() {

    private var userId: Long = 0
    var connected: Boolean = false
        private set
    var pictures: RealmList<UserInstagramPicture> = RealmList()
        private set
    var infos: UserInstagramInfo? = null
        private set

    @SerializedName("show_link")
    var showLink: Boolean = false
        private set

    fun setUserId(userId: Long) {
        this.userId = userId
    }
}
