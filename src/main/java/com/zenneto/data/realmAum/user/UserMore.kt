/*
 * Realm row of extra per-user values, with one row per userId. The no-arg constructor is for
 * Realm, and the other one sets only the key.
 */
package com.zenneto.data.realmAum.user

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserMore: RealmObject {

    @PrimaryKey
    var userId: Long = 0
    var highlightedValues: RealmList<String>? = RealmList()
    var crossLat: Float = 0.toFloat()
    var crossLng: Float = 0.toFloat()
    var geolocDistance: Float = 0.toFloat()
    var crossCount: Int = 0
    var confirmCity: Int? = 0
    var toShop: Int? = 0

    var charmTimestamp: Long? = 0
    var basketTimestamp: Long? = 0
    var visitTimestamp: Long? = 0

    constructor(): super()

    constructor(userId: Long) : super() {
        this.userId = userId
    }
}
