/*
 * Keeps tracking consent state and the analytic and conversion opt-in flags in shared preferences.
 * After a flag changes, it pushes the new state to the Firebase, Adjust, AppsFlyer and Facebook
 * helpers. It also turns tracking event maps into ordered debug text and shows that text in the
 * running app or as a local notification.
 */
package com.zenneto.helper.tracking

import androidx.core.content.edit

import com.zenneto.Constants.Preference.TRACKER_ANALYTIC
import com.zenneto.Constants.Preference.TRACKER_CONSENT_RENEWAL_DATE
import com.zenneto.Constants.Preference.TRACKER_CONVERSION
import com.zenneto.Constants.Preference.TRACKING_CONSENT_NEEDED
import com.zenneto.extension.DateTimeExtension.getAimingDateInMillis
import com.zenneto.extension.StringExtension.truncate
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.push.PushNotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.adjust.AdjustHelper
import com.zenneto.helper.tracking.appsflyer.AppsFlyerHelper
import com.zenneto.helper.tracking.facebook.FacebookHelper
import com.zenneto.helper.tracking.firebase.FirebaseHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper.Variables
import com.zenneto.AumApp
import com.zenneto.data.notification.localNotification.LocalPushNotification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object TrackingHelper {

    /**
     * Consent is needed while the stored flag is true, which is also the default when it was never
     * set. It is also needed once the current time passes the renewal date, which defaults to 0
     * and so counts as expired when unset.
     */
    fun isTrackingConsentNeeded(): Boolean {
        val isNeedStoredInPreferences = SharedPreferencesHelper.get().getBoolean(TRACKING_CONSENT_NEEDED.key, true)
        val expirationDate = SharedPreferencesHelper.get().getLong(TRACKER_CONSENT_RENEWAL_DATE.key, 0)
        val isExpired = System.currentTimeMillis() > expirationDate
        return isNeedStoredInPreferences || isExpired
    }

    /**
     * The renewal date is stamped first, so after a call with false, isTrackingConsentNeeded stays
     * false only until that date passes.
     */
    fun setTrackingConsentNeeded(isNeed: Boolean) {
        setConsentRenewalDate()

        SharedPreferencesHelper.get().edit {
            putBoolean(TRACKING_CONSENT_NEEDED.key, isNeed)
        }
    }

    /**
     * Stores the epoch-millisecond value that getAimingDateInMillis(13) derives from the current
     * time in the default zone.
     */
    fun setConsentRenewalDate() {
        val expirationDate = DateTime.now(DateTimeZone.getDefault()).getAimingDateInMillis(13)
        SharedPreferencesHelper.get().edit {
            putLong(TRACKER_CONSENT_RENEWAL_DATE.key, expirationDate)
        }
    }

    fun isAnalyticTrackerEnable(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(TRACKER_ANALYTIC.key, true)
    }

    fun isConversionTrackingEnable(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(TRACKER_CONVERSION.key, true)
    }

    fun setAnalyticTracker(isEnable: Boolean) {
        SharedPreferencesHelper.get().edit {
            putBoolean(TRACKER_ANALYTIC.key, isEnable)
        }

        FirebaseHelper.updateCrashlyticsTracking()
    }

    /**
     * The flag is written before the helpers run because at least AdjustHelper.updateTracking
     * reads it back through isConversionTrackingEnable.
     */
    fun setConversionTracking(isEnable: Boolean) {
        SharedPreferencesHelper.get().edit {
            putBoolean(TRACKER_CONVERSION.key, isEnable)
        }

        FirebaseHelper.updateAnalyticsTracking()
        AdjustHelper.updateTracking()
        AppsFlyerHelper.updateTracking()
        FacebookHelper.updateTracking()
    }

    /**
     * Waits 2 seconds on the main thread. If an activity is visible, it broadcasts the text;
     * otherwise it posts a debug local notification.
     */
    fun showEventForDebugPurpose(debugTag: String, eventText: String) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)

            if (AumApp.activityVisible) {
                BroadcastHelper.throwBroadcast("TRACKING_EVENTS", hashMapOf("TRACKING_LOG" to "$debugTag\n$eventText"))
            } else {
                PushNotificationHelper.createLocalPushNotification(LocalPushNotification.Type.DEBUG, null, debugTag, eventText)
            }
        }
    }

    /**
     * Each entry becomes one "key: value" line, with the value's string form passed through
     * truncate(30), in the order orderedMap gives.
     */
    fun getDebugEventText(map: Map<String, Any>): String {
        val allMessages = StringBuilder()
        orderedMap(map).forEach {
            allMessages.append("${it.first}: ${it.second.toString().truncate(30)}")
            allMessages.appendLine()
        }
        return allMessages.toString()
    }

    /**
     * Keys from orderList come first, in list order, skipping any the map lacks, then the other
     * entries in the map's own order. For example, {"b": 1, "Event Name": "x"} becomes [("Event
     * Name", "x"), ("b", 1)].
     */
    fun orderedMap(map: Map<String, Any>): List<Pair<String, Any>> {
        val orderedItems = orderList.mapNotNull { key -> map[key]?.let { key to it } }
        val remainingItems = map.filter { it.value != null && it.key !in orderList }
        return orderedItems + remainingItems.toList()
    }

    @JvmField
    val orderList = listOf(
            "Event Name",
            Variables.COUNTRY.variable,
            Variables.GENDER.variable,
            Variables.MARKETING_CONSENT.variable)
}
