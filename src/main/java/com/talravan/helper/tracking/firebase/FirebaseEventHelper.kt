/*
 * Sends events to Firebase Analytics behind the same two gates as the Facebook helper, which are
 * conversion tracking and dev event logging, and echoes each sent event to the tracking debug log.
 * The other methods build bundles for a single-value log, request timing, screen views and payment
 * errors. All of them route through logEvent, so the gates apply to every one.
 */
package com.talravan.helper.tracking.firebase

import android.app.Activity
import android.os.Bundle
import com.talravan.helper.DebugFeature
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.tracking.TrackingHelper
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object FirebaseEventHelper {
    /**
     * Filled with Firebase.analytics on the first read of logger and reused after that.
     */
    private var _logger: FirebaseAnalytics? = null

    val logger: FirebaseAnalytics
        get() {
            if (_logger == null) {
                _logger = Firebase.analytics
            }

            return _logger!!
        }

    fun logEvent(eventName: String, bundle: Bundle) {
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            logger.logEvent(eventName, bundle)
            DebugFeature.TRACKING.debug("firebase", "event: $eventName | bundle: $bundle")
        }
    }

    fun sendLog(eventName: String, property: Any?, key:String? = null){
        // The key defaults to the event name, so sendLog("x", 3) sends event "x" with bundle {x:
        // "3"}, and a null property is stored as the text "null".
        val defaultKey = key ?: eventName
        val bundle = Bundle().apply {
            putString(defaultKey, property.toString())
        }
        logEvent(eventName, bundle)
    }

    fun logRequestResponseTime(requestType: String, statusCode: String, duration: Duration) {
        val bundle = Bundle().apply {
            putString("request_type", requestType)
            putString("build_version", "777")
            putString("status_code", statusCode)
            // inWholeMilliseconds truncates, so 1.9999 ms is sent as 1.
            putLong("duration_ms", duration.inWholeMilliseconds)
            putString("duration_bucket", getDurationBucket(duration))
        }
        logEvent("request_response_time", bundle)
    }

    /**
     * Upper bounds are exclusive, so exactly 3 s maps to "3_5s", 59.9 s to "10_60s" and 60 s to
     * "gt_60s".
     */
    fun getDurationBucket(duration: Duration): String {
        return when {
            duration < 3.seconds -> "lt_3s"
            duration < 5.seconds -> "3_5s"
            duration < 10.seconds -> "5_10s"
            duration < 60.seconds -> "10_60s"
            else -> "gt_60s"
        }
    }

    @Suppress("unused")
    fun screenEvent(activity: Activity, screenName: String) {
        val bundle = Bundle().apply {
            putString("activity", activity.toString())
            putString("screenName", screenName)
        }

        logEvent("screen_view", bundle)
    }

    fun sendPaymentFlowError(error: String) {
        // With no key given, the error text is stored under the key "purchase_flow_error".
        sendLog("purchase_flow_error", error)
    }
}
