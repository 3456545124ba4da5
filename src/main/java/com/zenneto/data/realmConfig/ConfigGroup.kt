/*
 * Turns a JSON description of a configuration group into a Realm-storable object, copying label
 * and visibility out of an attributes object that Gson fills but Realm does not store. Each
 * relationship is then resolved against the stored config Realm, first as a ConfigField with the
 * same id and otherwise, for "ids_group" relations, as another ConfigGroup. Links are found only
 * for fields and groups that are already stored when fromJson runs.
 */
package com.zenneto.data.realmConfig

import com.zenneto.helper.LogHelper
import com.zenneto.util.realm.ConfigModule
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class ConfigGroup : RealmObject() {

    @Ignore
    private var attributes: Attributes? = null

    private var id: String? = null

    var label: String? = null

    var alwaysVisible: Boolean = false

    var relationships: RealmList<ConfigRelation>
        private set

    private var type: String? = null

    private inner class Attributes {
        val label: String? = null
        @SerializedName("always_visible")
        val alwaysVisible: Boolean = false
    }

    init {
        relationships = RealmList()
    }

    companion object {
        /**
         * Any exception is logged and null is returned, including a missing attributes object,
         * which makes the !! throw.
         */
        fun fromJson(json: String): ConfigGroup? {
            try {
                val response = Gson().fromJson(json, ConfigGroup::class.java)
                response.label = response.attributes!!.label
                response.alwaysVisible = response.attributes!!.alwaysVisible
                for (relation in response.relationships) {
                    // Opens and closes a Realm instance for each relationship through use.
                    Realm.getInstance(ConfigModule.configuration).use {
                        val field = it.where(ConfigField::class.java).equalTo("id", relation.id).findFirst()
                        relation.field = field
                        if (field == null) {
                            // The group lookup runs only when no field matched, so a matching
                            // field takes precedence over a group with the same id.
                            if (relation.type == "ids_group") {
                                relation.group = it.where(ConfigGroup::class.java).equalTo("id", relation.id).findFirst()
                            }
                        }
                    }
                }

                return response
            } catch (e: Exception) {
                LogHelper.e(e.toString())
                return null
            }
        }
    }
}
