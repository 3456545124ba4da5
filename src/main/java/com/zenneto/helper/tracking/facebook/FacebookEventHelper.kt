/*
 * Sends one app event to the Facebook logger when conversion tracking and dev-setting event
 * logging are both on, choosing the call from the bundle's cost, currency, product type and
 * activity score. The logger is created once, lazily, and reused. A debug text built from the
 * bundle, plus notes on any extra purchase or subscribe calls, is logged and shown on screen when
 * the Facebook display preference is set.
 */
package com.zenneto.helper.tracking.facebook

import android.os.Bundle
import com.zenneto.AumApp
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

object FacebookEventHelper {
    private var _logger: AppEventsLogger? = null
    val logger: AppEventsLogger
        get() {
            if (_logger == null) {
                _logger = (AppEventsLogger.newLogger(AumApp.context))
            }
            return _logger!!
        }

    fun logEvent(eventName: String, eventValues: Bundle) {
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            // A missing or non-numeric cost becomes null, which sends the event down the no-value
            // branch.
            val value = eventValues.getString(GTMEventHelper.Variables.COST.variable)?.toDoubleOrNull()
            val currency = eventValues.getString(GTMEventHelper.Variables.CURRENCY.variable)
            val productType = eventValues.getString(GTMEventHelper.Variables.PRODUCT_TYPE.variable)
            // Reads 0.0 when the key is absent, so only a positive score is attached.
            val score =
                eventValues.getDouble(GTMEventHelper.Variables.ACTIVITY_SCORE_VALUE.variable);
            var debugText = eventValues.toString()

            if (value == null || currency == null) {
                if (score > 0) {
                    logger.logEvent(eventName, score)
                } else {
                    logger.logEvent(eventName)
                }
            } else {
                val params = Bundle().apply {
                    putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
                }
                logger.logEvent(eventName, value, params)
                if (eventName == "android_purchase_confirmed_global") {
                    // Example: cost "9.99" with currency "EUR" logs the event with 9.99, then a
                    // purchase of 9.99 EUR; the currency must be a code Currency.getInstance
                    // accepts, or it throws.
                    logger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance(currency));

                    debugText += "\n\n logPurchase because 'eventName == PURCHASE_CONFIRMED_GLOBAL'"

                    if (productType == GTMEventHelper.VariableValue.PURCHASE_SUB.variableValue) {
                        logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, value, params);

                        debugText += "\n\n logEvent EVENT_NAME_SUBSCRIBE because 'productType == PURCHASE_SUB'"
                    }
                }
            }

            val errorMessage = "#event - facebook - $eventName"
            val errorCause = debugText

            LogHelper.d(errorMessage, errorCause)
            if (FacebookHelper.needFacebookEventDisplayed()) {
                TrackingHelper.showEventForDebugPurpose(errorMessage, errorCause)
            }
        }
    }
}
