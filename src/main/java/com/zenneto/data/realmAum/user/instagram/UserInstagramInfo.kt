/*
 * Instagram profile details that Gson maps from snake_case JSON names; only the user name and
 * profile picture can be read from outside.
 */
package com.zenneto.data.realmAum.user.instagram

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class UserInstagramInfo() :
        RealmObject() {

    @SerializedName("user_name")
    var userName: String? = null
        private set
    @SerializedName("profile_picture")
    var profilePicture: String? = null
        private set
    private var userId: String? = null

    @SerializedName("full_name")
    private var fullName: String? = null
}
