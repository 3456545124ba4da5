/*
 * Stores one profile entry as a key and its JSON. The id joins userId and key, so user 42 with key
 * city gets the id "42city", one row per pair.
 */
package com.zenneto.data.realmAum.user

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserProfileItem: RealmObject {

    @PrimaryKey
    var id: String? = null
    var userId: Long = 0
    var key: String? = null
    var json: String? = null

    constructor(): super()

    constructor(userId: Long, key: String, json: String) : super() {
        this.id = "$userId$key"
        this.userId = userId
        this.key = key
        this.json = json
    }

    inner class UserProfileItemValue {
        val id: Int? = null
        val value: String? = null
    }
}
