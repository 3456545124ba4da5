/*
 * Keeps tracking consent and tracker switches in shared preferences and passes them on to the
 * Firebase, AppsFlyer and Facebook helpers. Each setter writes its flag first and then calls the
 * tracker updates tied to it. Consent counts as needed until stored otherwise, and again once the
 * stored renewal date has passed. A debug path logs each event, formats its details in a fixed key
 * order and may post a local notification.
 */
package com.talravan.helper.tracking

import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.data.log.LogStore
import com.talravan.data.log.TrackingLog
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.extension.DateTimeExtension.getAimingDateInMillis
import com.talravan.extension.StringExtension.truncate
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.push.PushNotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper.get
import com.talravan.helper.tracking.appsflyer.AppsFlyerHelper
import com.talravan.helper.tracking.facebook.FacebookHelper
import com.talravan.helper.tracking.firebase.FirebaseHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object TrackingHelper {

    fun initTracking() {
        FirebaseHelper.updateCrashlyticsTracking()
        FirebaseHelper.updateAnalyticsTracking()
        AppsFlyerHelper.updateTracking()
        FacebookHelper.updateTracking()
    }

    fun setAnalyticTracker(isEnabled: Boolean) {
        val editor = get().edit()
        editor.putBoolean(Preference.TRACKER_ANALYTIC.key, isEnabled)
        editor.apply()

        // Only Crashlytics is refreshed here; the Firebase analytics update is triggered by
        // setConversionTracking.
        FirebaseHelper.updateCrashlyticsTracking()
    }

    fun setConsentRenewalDate() {
        val time = DateTime.now(DateTimeZone.getDefault())
        val date = time.getAimingDateInMillis(13)

        val editor = get().edit()
        editor.putLong(Preference.TRACKER_CONSENT_RENEWAL_DATE.key, date)
        editor.apply()
    }

    fun setConversionTracking(isEnabled: Boolean) {
        val editor = get().edit()
        editor.putBoolean(Preference.TRACKER_CONVERSION.key, isEnabled)
        editor.apply()

        FirebaseHelper.updateAnalyticsTracking()
        AppsFlyerHelper.updateTracking()
        FacebookHelper.updateTracking()
    }

    fun setTrackingConsentNeeded(isNeeded: Boolean) {
        // The renewal date is refreshed on every call, whatever isNeeded is, so each call restarts
        // the renewal period.
        setConsentRenewalDate()

        val editor = get().edit()
        editor.putBoolean(Preference.TRACKING_CONSENT_NEEDED.key, isNeeded)
        editor.apply()
    }

    fun isTrackingConsentNeeded(): Boolean {
        val needed: Boolean = get().getBoolean(Preference.TRACKING_CONSENT_NEEDED.key, true)
        val renewalDateInMillis: Long = get().getLong(Preference.TRACKER_CONSENT_RENEWAL_DATE.key, 0)

        // The defaults make a fresh install need consent: the flag defaults to true and the date
        // to 0, which is always in the past. After false is stored, consent is needed again once
        // the clock passes the renewal date.
        return needed || System.currentTimeMillis() > renewalDateInMillis
    }

    fun isAnalyticTrackerEnable(): Boolean {
        return get().getBoolean(Preference.TRACKER_ANALYTIC.key, true)
    }

    fun isConversionTrackingEnable(): Boolean {
        return get().getBoolean(Preference.TRACKER_CONVERSION.key, false)
    }

    fun showEventForDebugPurpose(name: String, trackerName: String, trackerText: String) {
        DebugFeature.TRACKING.debug(name, trackerName + "\n" + trackerText)
        LogStore.addLog(TrackingLog("$name - $trackerName", trackerText))

        // After 2 seconds on the main thread, the debug notification is posted only if the app is
        // not visible at that moment.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000L)
            if (!App.activityVisible)
                PushNotificationHelper.createLocalPushNotification(LocalPushNotificationEntity.Type.DEBUG, null, name, trackerText)
        }
    }

    /**
     * Keys listed here lead the debug text in this order, and all other keys follow.
     */
    @JvmField
    val orderList = listOf(
            "Event Name",
            GTMEventHelper.Variables.COUNTRY.variable,
            GTMEventHelper.Variables.GENDER.variable,
            GTMEventHelper.Variables.MARKETING_CONSENT.variable
    )

    fun getDebugEventText(details: Map<String, Any?>): String {
        val text = StringBuilder()

        orderedMap(details).forEach { (key, value) ->
            text.append(key + ": " + (value.toString().truncate(30)))
            text.append("\n")
        }

        return text.toString()
    }

    /**
     * Entries with null values are dropped. For example, {b=1, Event Name=x, c=null} gives [(Event
     * Name, x), (b, 1)].
     */
    fun orderedMap(toOrder: Map<String, Any?>): List<Pair<String, Any>> {
        val orderedList = orderList
            .mapNotNull { key ->
                val value = toOrder[key]
                if (value != null) key to value else null
            }

        val otherElement = toOrder.mapNotNull { entry ->
            val value = entry.value
            if (value != null && entry.key !in orderList) {
                entry.key to value
            } else {
                null
            }
        }.toMap()

        // Remaining keys keep the iteration order of toOrder. toMap loses nothing here, because
        // the keys are already unique.
        return orderedList + otherElement.toList()
    }
}
