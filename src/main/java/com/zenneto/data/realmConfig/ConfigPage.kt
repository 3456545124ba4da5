/*
 * Builds a ConfigPage from JSON with Gson, then resolves each parsed relation against the config
 * Realm by id: a "field" relation gets its ConfigField and a "group" relation its ConfigGroup. Any
 * exception during parsing or lookup is logged and null is returned instead of a page.
 */
package com.zenneto.data.realmConfig

import com.zenneto.helper.LogHelper
import com.zenneto.util.realm.ConfigModule
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class ConfigPage : RealmObject() {

    var id: String? = null
        private set
    var relationships: RealmList<ConfigRelation>
        private set

    init {
        relationships = RealmList()
    }

    companion object {

        fun fromJson(json: String): ConfigPage? {
            try {
                val configPage = Gson().fromJson(json, ConfigPage::class.java)
                // Resolve each relation against the config realm by its type
                for (cr in configPage.relationships) {
                    // A separate Realm instance is opened and closed for every relation in the
                    // list.
                    Realm.getInstance(ConfigModule.getConfiguration()).use { realm ->
                        if (cr.type == "field") {
                            // An id with no match in the realm leaves the reference null; types
                            // other than "field" and "group" get neither reference.
                            cr.field = realm.where(ConfigField::class.java).equalTo("id", cr.id).findFirst()
                        }
                        if (cr.type == "group") {
                            cr.group = realm.where(ConfigGroup::class.java).equalTo("id", cr.id).findFirst()
                        }
                    }
                }
                return configPage
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }

            return null
        }
    }
}
