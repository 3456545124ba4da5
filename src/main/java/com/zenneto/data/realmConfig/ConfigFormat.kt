/*
 * Holds a field's input format: minimum and maximum length plus a type, read by Gson from
 * snake_case keys.
 */
package com.zenneto.data.realmConfig

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ConfigFormat : RealmObject() {
    // region Variables
    @SerializedName("max_length")
    var maxLength: Int = 0
        private set

    @SerializedName("min_length")
    var minLength: Int = 0
        private set

    var type: String? = null
        private set

    // endregion

}
