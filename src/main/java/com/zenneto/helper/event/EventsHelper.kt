/*
 * Fans registration and purchase events out to the Adjust, Firebase and Facebook loggers in this
 * package, so callers report each event once.
 */
package com.zenneto.helper.event

object EventsHelper {

    fun sendRegistrationEvent(gender: Int?, isGeoLoc: Boolean, registrationMethod: String) {
        LoggerAdjustHelper.sendRegistrationEvent(gender)
        // Only "aum" and "facebook" produce a Firebase event; any other method still reaches
        // Adjust and Facebook.
        when (registrationMethod) {
            "aum" -> LoggerFirebaseHelper.sendRegistrationCompleted(gender, isGeoLoc)
            "facebook" -> LoggerFirebaseHelper.logEvent("reg_fbk_completed")
        }
        LoggerFacebookHelper.sendRegistrationEvent(gender, registrationMethod)
    }

    fun sendPurchaseEvent(type: String?, orderId: String, price: Double, currency: String) {
        LoggerAdjustHelper.sendPurchaseEvent(type, orderId, price, currency)
    }
}
