/*
 * Holds account feature flags as a Realm object. Gson fills smartphoto from JSON, and
 * Account.fromJson copies its two flags into the flat nullable fields.
 */
package com.zenneto.data.realmAum.account

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AccountFeatures : RealmObject() {

    private var id:Long = 0
    val smartphoto: Smartchoice? = null
    var loop = false
        private set
    var ninja = false
        private set
    var smartphotoUserAvailable:Boolean? = false
    var smartphotoUserEnabled:Boolean? = false

    inner class Smartchoice {
        @SerializedName("user_available")
        var userAvailable = false
            private set
        @SerializedName("user_enabled")
        var userEnabled = false
            private set
    }
}
