/*
 * Stores a promoted feature's picture, label and feature name, set on Account through
 * setPromotedFeature.
 */
package com.zenneto.data.realmAum.account

import io.realm.RealmObject

open class AccountPromotedFeature : RealmObject() {

    var picture: String? = null
        private set
    var label: String? = null
        private set
    var feature: String? = null
        private set
    private var id:Long = 0

}
