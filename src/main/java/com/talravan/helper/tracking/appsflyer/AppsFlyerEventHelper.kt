package com.talravan.helper.tracking.appsflyer

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper

object AppsFlyerEventHelper {

    /**
     * Sends an event to the AppsFlyer backend.
     *
     * @param eventName name of the event
     * @param eventValues map of event values with name of the value as key.
     *
     */
    fun logEvent(eventName: String, eventValues: MutableMap<String, Any?>) {
        // Nothing is sent, stored or shown for debug unless conversion tracking is enabled and the
        // dev settings allow event logging.
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            // Check if event is unique
            val isEventUnique =
                eventValues[GTMEventHelper.Variables.UNIQUE.variable] == "true" && !AppsFlyerHelper.isBypassUniqueEventsCheck()
            // If unique, check first if event was already send
            val preferenceKey = Constants.Preference.TRACKER_APPSFLYER_UNIQUE_EVENTS_SENT.key
            // A unique event is recorded before it is sent, so it is not sent again even if the
            // send itself does not go through.
            if (isEventUnique) {
                // A null list means no unique event was stored yet, so the event goes through.
                SharedPreferencesHelper.getArrayList(preferenceKey)
                    ?.let { sendEventList: ArrayList<String> ->
                        if (sendEventList.contains(eventName)) {
                            if (AppsFlyerHelper.needAppsFlyerEventDisplayed()) {
                                // Display block event for debug
                                TrackingHelper.showEventForDebugPurpose(
                                    "appsflyer",
                                    eventName,
                                    App.getString(R.string.dev_log_tracking_block_by_unique_filter)
                                )
                            }
                            // Returns before setCustomerUserId and before the mandatory values are
                            // added, so the map is left unchanged.
                            return
                        }
                    }
                SharedPreferencesHelper.saveArrayList(preferenceKey, eventName)
            }
            (eventValues[GTMEventHelper.Variables.USER_HASHED_ID.variable] as? String)?.let { userHashedId: String ->
                AppsFlyerHelper.getAppsFlyer().setCustomerUserId(userHashedId)
            }
            // Add Mandatory Event Data and user values
            eventValues["att"] = "0"
            // These two keys are written into the caller's map, so they overwrite any caller value
            // and stay in the map after the call.
            eventValues["os"] = "Android"
            // The AppsFlyer instance is fetched here even if initAppsflyer has not run yet.
            AppsFlyerHelper.getAppsFlyer().logEvent(App.context, eventName, eventValues)

            // Log Event for debugging
            if (AppsFlyerHelper.needAppsFlyerEventDisplayed()) {
                TrackingHelper.showEventForDebugPurpose(
                    "appsflyer",
                    eventName,
                    TrackingHelper.getDebugEventText(eventValues)
                )
            }
        }
    }
}
