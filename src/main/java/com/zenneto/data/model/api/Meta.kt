/*
 * Describes the meta block of a response: an optional message, credential, notifications,
 * subscription and examples, plus integer flags, an ETag and nested thread and smartphoto details.
 * Every property has a private setter, so values come only from deserialization or from the
 * defaults.
 */
package com.zenneto.data.model.api

import com.zenneto.data.realmAum.account.AccountSubscription
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilNotification
import com.google.gson.annotations.SerializedName

class Meta {
    var message: String? = null
        private set
    var credential: String? = null
        private set
    var notifications: UtilNotification? = null
        private set
    var subscription: AccountSubscription? = null
        private set
    var examples: List<String>? = null
        private set
    /**
     * Gson fills this from the snake_case JSON key, and it stays 0 when the key is missing.
     */
    @SerializedName("to_shop")
    var toShop: Int = 0
        private set
    @SerializedName("confirm_city")
    var confirmCity: Int = 0
        private set
    /**
     * Read from a key spelled exactly ETag, with that capitalisation.
     */
    @SerializedName("ETag")
    var etag: String? = null
        private set
    var thread: MetaThread? = null
        private set
    var smartphoto: SmartPhoto? = null
        private set

    inner class SmartPhoto {
        @SerializedName("user_available")
        var userAvailable: Boolean = false
            private set
    }

    inner class MetaThread {
        @SerializedName("remote_status")
        var remoteStatus: String? = null
            private set
        var status: String? = null
            private set
        var user: MetaUser? = null
            private set

        inner class MetaUser {
            var basic: User.UserBasic? = null
                private set
        }
    }
}
