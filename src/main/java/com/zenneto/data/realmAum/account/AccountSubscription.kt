/*
 * Holds subscription details parsed from JSON, with SerializedName mapping snake_case keys such as
 * has_sub. Account.updateSubscription copies these values across field by field.
 */
package com.zenneto.data.realmAum.account

import com.zenneto.util.VerifUtils
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AccountSubscription : RealmObject() {
    private var id:Long = 0
    @SerializedName("flashes_stock")
    var flashesStock: String? = null
    @SerializedName("flashes_extra")
    var flashesExtra: Int? = null
    var code: String? = null
    private var platform: String? = null
    var name: String? = null
    var until: Long = 0
    var charms: Int = 0
    private var unpaid: Boolean = false
    @SerializedName("has_sub")
    var hasSub: Boolean = false
    var period:String?=null

    /**
     * Returns true only when flashesStock, converted by VerifUtils.toInt, equals -1.
     */
    fun isUnlimited(): Boolean {
        return VerifUtils.toInt(flashesStock) == -1
    }

}
