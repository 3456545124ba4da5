/*
 * Sends analytics events to Firebase, gated by the conversion-tracking consent and a dev-settings
 * switch. Every sender builds a Bundle and funnels it through logEvent, so that gate and the debug
 * log line apply to all of them. sendLog covers single-value events, and the device-state and
 * Realm-size senders compose their values from several inputs before calling it.
 */
package com.zenneto.helper.tracking.firebase

import android.app.Activity
import android.os.Bundle
import com.zenneto.data.account.Account
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import io.realm.kotlin.RealmConfiguration
import java.io.File

object FirebaseEventHelper {

    /**
     * Backing field for logger; null until the first read.
     */
    private var _logger: FirebaseAnalytics? = null
    /**
     * Fetched from Firebase on first access and then reused from _logger.
     */
    val logger: FirebaseAnalytics
        get() {
            if (_logger == null) {
                _logger = Firebase.analytics
            }
            return _logger!!
        }

    /**
     * Drops the event silently unless both conversion tracking and dev-settings event logging are
     * on; only sent events are written to the debug log.
     */
    fun logEvent(event: String, bundle: Bundle) {
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            logger.logEvent(event, bundle)
            LogHelper.d("#event - firebase", "event: $event | bundle: $bundle")
        }
    }

    /**
     * Single-entry bundle; the key defaults to eventKey and the value is stringified, so a null
     * value is sent as "null".
     */
    fun sendLog(eventKey: String, bundleValue: Any?, bundleKey: String? = null) {
        val bundle = Bundle()
        bundle.run {
            putString(bundleKey ?: eventKey, "$bundleValue")
        }
        logEvent(eventKey, bundle)
    }

    fun logRequestResponseTime(requestType: String, statusCode: String) {
        val bundle = Bundle()
        bundle.run {
            putString("request_type", requestType)
            putString("build_version", "728")
            putString("status_code", statusCode)
        }
        logEvent("request_response_time", bundle)
    }

    fun screenEvent(activity: Activity, fragmentTag: String) {
        val bundle = Bundle()
        bundle.run {
            // Stores the activity's toString() text, not a class name.
            putString("activity", "$activity")
            putString("screenName", fragmentTag)
        }
        logEvent("screen_view", bundle)
    }

    fun sendPaymentFlowError(bundleValue: String) {
        sendLog(
            "purchase_flow_error",
            bundleValue
        )
    }
    /**
     * Builds a value such as "rooted_boy_sub_co"; sex 0 gives "boy_", any other or a null account
     * gives "girl_", and a null account or subscription gives "nosub".
     */
    fun sendDeviceRootState(isRooted: Boolean, account: Account?) {
        val isRootedPrefix = if (isRooted) "rooted_" else "notrooted_"
        val genderPrefix = if (account?.sex == 0) "boy_" else "girl_"
        val subPart = if (account?.subscription?.hasSub == true) "sub" else "nosub"
        sendLog(
            "device_root_state",
            "${isRootedPrefix}${genderPrefix}${subPart}_co"
        )
    }

    fun sendRealmDatabaseSize(realmConfiguration: RealmConfiguration, afterCompact: Boolean = false) {
        // File size in bytes divided by 1024, e.g. 150000 bytes gives about 146.5, bucketed as
        // "100-300".
        val realmSize = File(realmConfiguration.path).length().toFloat() / 1024
        // The name must contain ".realm"; otherwise indexOf returns -1 and substring throws.
        val realmName = realmConfiguration.name.substring(0, realmConfiguration.name.indexOf(".realm"))
        sendLog(
            "realm_database_size",
            getDatabaseSizeBearing(realmSize),
            "realm_$realmName${if (afterCompact) "_afterCompact" else ""}"
        )
    }

    /**
     * Upper bounds are inclusive, so exactly 50.0 maps to "0-50" and 50.1 to "50-100".
     */
    fun getDatabaseSizeBearing(databaseSize: Float): String {
        return when {
            databaseSize <= 50F -> "0-50"
            databaseSize <= 100F -> "50-100"
            databaseSize <= 300F -> "100-300"
            databaseSize <= 500F -> "300-500"
            databaseSize <= 1000F -> "500-1000"
            else -> "1000-inf"
        }
    }
}
