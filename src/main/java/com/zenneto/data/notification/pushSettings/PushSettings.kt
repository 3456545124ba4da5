/*
 * Holds push-notification settings as a Realm object: a token, a list of push types and an
 * isUpdated flag. fromJson builds it with Gson, then resolves each push-type reference against the
 * included API objects through Parser and gives each one its value from the settings map. The
 * companion helpers load the stored object through PushSettingsDao, change it and write it back.
 */
package com.zenneto.data.notification.pushSettings

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.parser.Parser
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class PushSettings: RealmObject{

    @PrimaryKey var unique: Long = 0
    @SerializedName("id") var token: String? = null
    var pushTypes: RealmList<PushType> = realmListOf()
    /**
     * Set true by setPushTypeSetting and deconnectionSettings, and cleared by finishStorage and by
     * fromJson.
     */
    var isUpdated = false

    // Only filled while parsing the JSON answer, not persisted
    @Ignore var attributes: Attributes? = null
    @Ignore var relationships: RelationShips? = null

    @Keep
    inner class Attributes {
        val settings: Map<String, Int>? = null
    }

    @Keep
    inner class RelationShips {
        val pushtypes: ApiReturn? = null
    }

    fun isPushNotificationCategoryActivated(category: String?): Boolean {
        // False when no push type has this id or its actual value is not 1.
        return pushTypes.firstOrNull { it.id == category }?.actualValue == 1
    }

    companion object {
        fun fromJson(json: String, includes: List<ApiObject>?): PushSettings? {
            val pushSettings = Gson().fromJson(json, PushSettings::class.java)

            val data = pushSettings.relationships?.pushtypes?.data
            if (data != null) {
                for (api in data) {
                    // A reference with no matching included object, or one Parser cannot turn into
                    // a PushType, is skipped rather than aborting the parse.
                    val includedObject = includes?.firstOrNull { it.id == api.id } ?: continue
                    val pushType = Parser.parsePushType(includedObject) ?: continue

                    pushType.setActualValue(pushSettings.attributes?.settings)
                    pushSettings.pushTypes?.add(pushType)
                }

                // Reset only when relationship data was present.
                pushSettings.isUpdated = false
            }
            return pushSettings
        }

        fun setPushTypeSetting(pushType: PushType, newValue: Int) {
            val pushSettings = PushSettingsDao.get()

            // Only push types with a matching id change; with no match, isUpdated stays as stored,
            // yet update still runs.
            pushSettings?.pushTypes?.forEach {
                if (it.id == pushType.id) {
                    it.setActualValue(newValue)
                    pushSettings.isUpdated = true
                }
            }

            PushSettingsDao.update(pushSettings)
        }

        fun finishStorage() {
            val pushSettings = PushSettingsDao.get()
            pushSettings?.isUpdated = false
            PushSettingsDao.update(pushSettings)
        }

        fun deconnectionSettings() {
            val pushSettings = PushSettingsDao.get()
            pushSettings?.isUpdated = true
            PushSettingsDao.update(pushSettings)
        }
    }
}
