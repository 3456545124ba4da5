/*
 * Persists extra per-user fields as a Realm object keyed by userId.
 */
package com.zenneto.data.user.user

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class UserMore : RealmObject {

    @PrimaryKey
    var userId: Long = 0
    var confirmCity: Int? = 0
    var charmTimestamp: Long? = 0
    var visitTimestamp: Long? = 0
    var highlightedValues: RealmList<String> = realmListOf()

    constructor()

    constructor(userId: Long) {
        this.userId = userId
    }

    /**
     * Returns the list only for the type "magicSearch" when it has entries; an empty list or any
     * other type gives null.
     */
    fun getHighlightedValues(userListType: String): List<String>? {
        return if (userListType == "magicSearch" && highlightedValues.isNotEmpty()) highlightedValues else null
    }

}
