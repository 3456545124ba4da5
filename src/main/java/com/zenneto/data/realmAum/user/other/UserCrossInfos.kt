/*
 * Realm-stored count and float latitude/longitude for one user id; only the user id has a setter
 * here, while count and coordinates are only read back.
 */
package com.zenneto.data.realmAum.user.other

import io.realm.RealmObject

open class UserCrossInfos : RealmObject() {

    private var userId: Long = 0

    private var count: Int = 0
    private var lat: Float = 0.0f
    private var lng: Float = 0.0f

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun getLat() = lat
    fun getLng() = lng
    fun getCount() = count
}
