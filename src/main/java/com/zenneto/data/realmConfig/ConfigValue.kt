/*
 * Realm model for a config value string with unique flag and id.
 */
package com.zenneto.data.realmConfig

import io.realm.RealmObject

open class ConfigValue : RealmObject() {

    var value: String? = null
        private set
    var unique: Boolean = false
        private set

    var id: String? = null
}
