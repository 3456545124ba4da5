/*
 * A page relation: type decides whether ConfigPage.fromJson fills field or group.
 */
package com.zenneto.data.realmConfig

import io.realm.RealmObject

open class ConfigRelation : RealmObject() {

    var id: String? = null
        private set
    var type: String? = null
        private set
    var field: ConfigField? = null
    var group: ConfigGroup? = null
}
