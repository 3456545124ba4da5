/*
 * Realm model holding integer min, max and step values plus a unit string.
 */
package com.zenneto.data.realmConfig

import io.realm.RealmObject

open class ConfigValueSetup : RealmObject() {

    var min: Int = 0
        private set
    var max: Int = 0
        private set
    var step: Int = 0
        private set
    var unit: String? = null
        private set
}
