/*
 * Builds a Realm-stored email notification setting from JSON with Gson. fromJson copies the nested
 * attributes' label and enabled flag onto the persisted fields, replacing any top-level label or
 * is_enabled values.
 */
package com.zenneto.data.notification.emailSettings

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class EmailSetting : RealmObject {
    // Only filled by Gson; its values are copied into the stored fields in fromJson
    @Ignore
    var attributes: Attributes? = null

    @PrimaryKey
    var id: String? = null
    var label: String? = null

    @SerializedName("is_enabled")
    var isEnabled: Boolean = false
    var isUpdated: Boolean = false

    @Keep
    inner class Attributes {
        var label: String? = null

        @SerializedName("is_enabled")
        var isEnabled: Boolean = false
    }

    companion object {
        fun fromJson(json: String): EmailSetting {
            val emailSetting = Gson().fromJson(json, EmailSetting::class.java)
            // When attributes is absent, label and isEnabled keep what Gson read from the
            // top-level keys; a missing is_enabled leaves false.
            emailSetting.attributes?.let {
                emailSetting.label = it.label
                emailSetting.isEnabled = it.isEnabled
            }

            return emailSetting
        }

    }
}
