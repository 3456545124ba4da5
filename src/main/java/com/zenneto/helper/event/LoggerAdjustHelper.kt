/*
 * Maps registration and purchase outcomes onto fixed Adjust event tokens and sends them through
 * the Adjust SDK.
 */
package com.zenneto.helper.event

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object LoggerAdjustHelper {

    private const val REGISTRATION_LAUNCH_HOMME = "4p1dre"
    private const val REGISTRATION_LAUNCH_FEMME = "ci1n76"
    private const val PURCHASE_LAUNCH = "amk5qi"
    private const val PURCHASE_PACK = "trefj9"
    private const val PURCHASE_PASS = "qhidxp"
    private const val PURCHASE_RENEW = "fz9jr6"
    private const val PURCHASE_SUB = "wgfekg"

    internal fun sendRegistrationEvent(gender: Int?) {
        // Gender 0 picks REGISTRATION_LAUNCH_HOMME; any other value, null included, picks
        // REGISTRATION_LAUNCH_FEMME.
        Adjust.trackEvent(AdjustEvent(if (gender != 0) REGISTRATION_LAUNCH_FEMME else REGISTRATION_LAUNCH_HOMME))
    }

    internal fun sendPurchaseEvent(type: String?, orderId: String, price: Double, currency: String) {
        if (type == null) return
        // A null or unrecognised type returns before anything is tracked. A known type, e.g.
        // "sub", sends PURCHASE_LAUNCH first and then PURCHASE_SUB carrying the order id and
        // revenue.
        val adjustType = when (type) {
            "pack" -> PURCHASE_PACK
            "sub" -> PURCHASE_SUB
            "pass" -> PURCHASE_PASS
            "renew" -> PURCHASE_RENEW
            else -> return
        }

        Adjust.trackEvent(AdjustEvent(PURCHASE_LAUNCH))

        val event = AdjustEvent(adjustType)
        event.setOrderId(orderId)
        event.setRevenue(price, currency)
        Adjust.trackEvent(event)
    }
}
