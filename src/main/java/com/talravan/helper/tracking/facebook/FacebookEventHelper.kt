/*
 * Forwards a tracking event and its parameter bundle to the Facebook app-events logger, but only
 * while both conversion tracking and dev event logging are on. A cost with a currency makes it a
 * valued event, and the purchase-confirmed name also logs a purchase and, for a subscription
 * product type, a subscribe event. Otherwise an activity score or a bare event is sent. When the
 * Facebook display preference is set, the bundle text and notes on which extra calls ran are shown
 * through TrackingHelper.
 */
package com.talravan.helper.tracking.facebook

import android.os.Bundle
import com.talravan.App
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

object FacebookEventHelper {
    /**
     * Created from App.context on the first read of logger and reused after that.
     */
    private var _logger: AppEventsLogger? = null

    val logger: AppEventsLogger
        get() {
            if (_logger == null) {
                _logger = AppEventsLogger.newLogger(App.context)
            }

            return _logger!!
        }

    fun logEvent(eventName: String, bundle: Bundle) {
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            val bundleText = bundle.toString()

            var debug: String = bundleText

            // Cost arrives as text, so "12.5" becomes 12.5, while missing or unparsable text gives
            // null and falls through to the score or bare branch.
            val cost: Double? = bundle.getString(GTMEventHelper.Variables.COST.variable)?.toDoubleOrNull()
            val currency: String? = bundle.getString(GTMEventHelper.Variables.CURRENCY.variable)
            val productType: String? = bundle.getString(GTMEventHelper.Variables.PRODUCT_TYPE.variable)
            // getDouble yields 0.0 for a missing key, so an absent score and a zero score both end
            // in the bare logEvent call.
            val activityScoreValue: Double = bundle.getDouble(GTMEventHelper.Variables.ACTIVITY_SCORE_VALUE.variable)

            if (cost != null && currency != null) {
                val extras = Bundle()
                extras.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
                logger.logEvent(eventName, cost, extras)

                if (eventName == "android_purchase_confirmed_global") {
                    // Currency.getInstance expects an ISO 4217 code such as "EUR".
                    val javaCurrency = java.util.Currency.getInstance(currency)
                    logger.logPurchase(java.math.BigDecimal.valueOf(cost), javaCurrency)
                    // debug differs from the raw bundle text only on this purchase path.
                    debug = "$bundleText\n\n logPurchase because 'eventName == PURCHASE_CONFIRMED_GLOBAL'"
                    if (productType == GTMEventHelper.VariableValue.PURCHASE_SUB.variableValue) {
                        logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, cost, extras)
                        debug = "$debug\n\n logEvent EVENT_NAME_SUBSCRIBE because 'productType == PURCHASE_SUB'"
                    }
                }
            } else if (activityScoreValue > 0.0) {
                logger.logEvent(eventName, activityScoreValue)
            } else {
                logger.logEvent(eventName)
            }

            if (FacebookHelper.needFacebookEventDisplayed()) {
                TrackingHelper.showEventForDebugPurpose(name = "facebook", trackerName = eventName, trackerText = debug)
            }
        }
    }
}
