/*
 * Sends the registration-completed event to Facebook App Events. A stored privacy preference gates
 * it, and it goes through one AppEventsLogger built lazily from the application context.
 */
package com.zenneto.helper.event

import android.os.Bundle

import com.zenneto.AumApp
import com.zenneto.helper.LogHelper
import com.facebook.appevents.AppEventsLogger

object LoggerFacebookHelper {

    private var _logger: AppEventsLogger? = null
    private val logger: AppEventsLogger
        get() {
            // Created on first use and reused by every later call.
            if (_logger == null) {
                _logger = AppEventsLogger.newLogger(AumApp.context)
            }
            return _logger as AppEventsLogger
        }

    private fun isFacebookEventEnable(): Boolean {
        val sharedPref = AumApp.context.getSharedPreferences("AUM_Preferences", 0)
        // An unset preference counts as enabled, so events flow until the flag is stored as false.
        return sharedPref.getBoolean("Pref_Privacy_Enable", true)
    }

    // Utils

    private fun logEvent(event: String, bundle: Bundle) {
        logger.logEvent(event, bundle)
        LogHelper.d("Facebook", "event: $event | bundle: $bundle")
    }

    // Trackers

    internal fun sendRegistrationEvent(gender: Int?, registrationMethod: String) {
        if (!isFacebookEventEnable()) return
        val bundle = Bundle()
        // Only gender 0 maps to "homme"; null and every other value map to "femme".
        bundle.putString("gender", if (gender == 0) "homme" else "femme")
        bundle.putString("fb_registration_method", registrationMethod)
        logEvent("fb_mobile_complete_registration", bundle)
    }
}
