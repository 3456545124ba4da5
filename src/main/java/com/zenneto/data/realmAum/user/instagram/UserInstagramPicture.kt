/*
 * A Realm-stored Instagram picture with thumb and high strings, a public link flag and a private
 * id.
 */
package com.zenneto.data.realmAum.user.instagram

import io.realm.RealmObject

open class UserInstagramPicture() :
        RealmObject() {

    var thumb: String? = null
        private set
    var high: String? = null
        private set
    var link: Boolean = false

    private var id: String? = null
}
