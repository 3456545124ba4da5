/*
 * Holds one display setting in Realm, read-only through getters: a type, a label and a
 * `max_checked` count mapped by Gson, which defaults to 0.
 */
package com.zenneto.data.realmConfig

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ConfigDisplay : RealmObject() {
    private var type: String? = null

    fun getType(): String? {
        return type
    }

    private var label: String? = null

    fun getLabel(): String? {
        return label
    }

    @SerializedName("max_checked")
    private var maxChecked = 0

    fun getMaxChecked(): Int {
        return maxChecked
    }
}
