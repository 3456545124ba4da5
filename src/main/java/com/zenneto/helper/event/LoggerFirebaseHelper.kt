/*
 * Translates registration and onboarding steps, screens and assorted outcomes into Firebase
 * Analytics events. Each tracker builds a Bundle and hands it to logEvent. logEvent sends it to
 * the Firebase instance fetched lazily from the application context and echoes it to LogHelper
 * under the "Firebase" tag. screenEvent is the exception: it sets the current screen directly and
 * writes no debug line.
 */
package com.zenneto.helper.event

import android.app.Activity
import android.os.Bundle

import com.zenneto.AumApp
import com.zenneto.helper.LogHelper
import com.zenneto.util.ui.UIUtils
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics

object LoggerFirebaseHelper {
    private var _logger: FirebaseAnalytics? = null
    private val logger: FirebaseAnalytics
        get() {
            // Fetched once on first access and kept for later calls.
            if (_logger == null) {
                _logger = FirebaseAnalytics.getInstance(AumApp.context)
            }
            return _logger as FirebaseAnalytics
        }

    // Utils

    fun logEvent(event: String, bundle: Bundle = Bundle()) {
        logger.logEvent(event, bundle)
        LogHelper.d("Firebase", "event: $event | bundle: $bundle")
    }

    // Trackers - Registration

    fun logRegistration(current: String, bundle: Bundle = Bundle()) {
        // Turns a registration screen key into its event name, e.g. "Registration_Email" becomes
        // "reg_email".
        val event = when (current) {
            "Registration_Nickname" -> "reg_nickname"
            "Registration_Email" -> "reg_email"
            "Registration_Password" -> "reg_password"
            "Registration_Gender" -> "reg_gender"
            "Registration_Birthdate" -> "reg_birthdate"
            "Registration_Geolocation" -> "reg_geolocation"
            else -> ""
        }

        logEvent(event, bundle)
    }

    internal fun sendRegistrationCompleted(gender: Int?, isGeoloc: Boolean) {
        val bundle = Bundle()
        // String template: a null gender is sent as the text "null", whereas Adjust and Facebook
        // fold null into their non-zero branch.
        bundle.putString("gender", "$gender")
        bundle.putString("geolocation", isGeoloc.toString())

        logEvent("reg_completed", bundle)
    }

    // Tracker - Onboarding

    fun logOnboarding(current: String, bundle: Bundle = Bundle(), isFacebook: Boolean = false) {
        // The Facebook flow logs the same step with a "brd_fbk_" prefix, e.g. "brd_pictures" with
        // isFacebook true becomes "brd_fbk_pictures".
        val event = when (current) {
            "brd_instagram_linked" -> if (!isFacebook) "brd_instagram_linked" else "brd_fbk_instagram_linked"
            "brd_pictures" -> if (!isFacebook) "brd_pictures" else "brd_fbk_pictures"
            "brd_picture_added" -> if (!isFacebook) "brd_picture_added" else "brd_fbk_picture_added"
            "brd_confirm_city" -> if (!isFacebook) "brd_confirm_city" else "brd_fbk_confirm_city"
            "brd_completed" -> if (!isFacebook) "brd_completed" else "brd_fbk_completed"
            "brd_started" -> if (!isFacebook) "brd_started" else "brd_fbk_started"
            else -> ""
        }

        logEvent(event, bundle)
    }

    // Trackers - Other events

    fun logRequestResponseTime(requestType: String, elapsedTime: Long, statusCode: String) {
        val bundle = Bundle()
        bundle.putString("request_type", requestType)
        bundle.putLong("response_time", elapsedTime)
        bundle.putString("build_version", 461.toString())
        bundle.putString("status_code", statusCode)
        logEvent("request_response_time", bundle)
    }

    fun screenEvent(activity: Activity, fragmentTag: String) {
        // fragmentTag is the screen name, and the activity's simple class name is the screen class
        // override.
        logger.setCurrentScreen(activity, fragmentTag, activity.javaClass.simpleName)
    }

    fun sendSessionTypeEvent() {
        val isTablet = UIUtils.isTablet()
        // The same Tablet/Mobile label goes to Crashlytics as a custom key and to Firebase as the
        // session event value.
        Crashlytics.setString("User Session", if (isTablet) "Tablet" else "Mobile")
        val bundle = Bundle()
        bundle.putString("value", if (isTablet) "Tablet" else "Mobile")
        logEvent("session", bundle)
    }

    fun sendAppReviewEvent(typeAnswer: String, answer: String) {
        val bundle = Bundle()
        // Joined with no separator, e.g. "store" and "yes" give "storeyes".
        bundle.putString("type", typeAnswer + answer)
        logEvent("rating", bundle)
    }

    fun sendFacebookPermissionError(errorMsg: String?) {
        val bundle = Bundle()
        bundle.putString("value", errorMsg)
        logEvent("fbk_permission_error", bundle)
    }

    fun sendTestABTestGroup(testType: Int, testGroup: Int) {
        val bundle = Bundle()
        bundle.putString("value", testGroup.toString())
        // The test type becomes part of the event name, so testType 2 with group 1 logs
        // "test_ab_test_group_2" with value "1".
        logEvent("test_ab_test_group_$testType", bundle)
    }

    fun sendLoggedWay(way: String) {
        val bundle = Bundle()
        bundle.putString("value", way)
        logEvent("logged_way", bundle)
    }

    fun sendPurchaseFlowError(error: Int?) {
        val bundle = Bundle()
        // toString on a nullable Int yields "null", so a missing code is sent as "android_null".
        bundle.putString("value", "android_" + error.toString())
        logEvent("purchase_flow_error", bundle)
    }

    fun sendProfileOtherFrom(from: String) {
        val bundle = Bundle()
        bundle.putString("value", "android_$from")
        logEvent("profile_other_from", bundle)
    }
}
