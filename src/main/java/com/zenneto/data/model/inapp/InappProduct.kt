/*
 * Holds one shop product as Gson reads it, plus fields set later: Inapp.parseInappProduct sets
 * type to the group code and fills durationString, and the two billing detail fields are assigned
 * after parsing.
 */
package com.zenneto.data.model.inapp

import com.zenneto.util.shop.inapp.SkuDetails
import com.google.gson.annotations.SerializedName

class InappProduct {

    val id: String? = null
    val charms: Charms? = null
    var type: Int = 0

    @SerializedName("legal_notices")
    val legalNotices: String? = null

    var skuDetails: com.android.billingclient.api.SkuDetails? = null
    var mySkuDetails: SkuDetails? = null

    var isIntroPricingEligible: Boolean = false

    class Duration {
        val unit: String? = null
        var value: Int? = null
    }

    class Charms {
        val duration: Duration? = null
        val count: Int = 0
        var durationString: String? = null
    }

    companion object
}
