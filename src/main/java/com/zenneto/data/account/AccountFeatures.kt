/*
 * Defines a Realm-stored record of account feature flags keyed by id, where the nested smartphoto
 * object is left out of storage and its two flags have stored nullable counterparts.
 */
package com.zenneto.data.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class AccountFeatures : RealmObject {

    @PrimaryKey
    var id: Long = 0L
    var loop: Boolean = false

    // Not stored in Realm
    @Ignore
    val smartphoto: Smartchoice? = null
    var smartphotoUserEnabled: Boolean? = false
    var smartphotoUserAvailable: Boolean? = false

    /**
     * Keep stops code shrinking from removing this class, whose fields Gson fills from the
     * user_enabled and user_available keys.
     */
    @Keep
    inner class Smartchoice {
        @SerializedName("user_enabled")
        var userEnabled: Boolean = false

        @SerializedName("user_available")
        var userAvailable: Boolean = false
    }
}
