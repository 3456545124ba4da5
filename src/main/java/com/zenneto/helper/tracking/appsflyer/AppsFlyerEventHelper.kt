package com.zenneto.helper.tracking.appsflyer

import com.zenneto.AumApp
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.TrackingHelper

object AppsFlyerEventHelper {
    /**
     * Push event to the tracker, then emit it to debug purpose. This can be seen in dev settings
     * @param eventName name of the event
     * @param eventValues values of the event
     */
    fun logEvent(eventName: String, eventValues: MutableMap<String, Any>) {
        // Nothing is sent or logged unless conversion tracking is enabled and dev settings allow
        // event logging; both checks must pass.
        if (TrackingHelper.isConversionTrackingEnable() && DevSettingsHelper.needLogEvents()) {
            // These keys are written into the caller's map, so the caller sees them afterwards and
            // any existing "att" or "os" values are overwritten.
            eventValues["att"] = "0"
            eventValues["os"] = "Android"

            AppsFlyerHelper.appsFlyer.logEvent(AumApp.context, eventName, eventValues)

            val errorMessage = "#event - AppsFlyer - $eventName"
            val errorCause = TrackingHelper.getDebugEventText(eventValues)

            LogHelper.d(errorMessage, errorCause)
            if (AppsFlyerHelper.needAppsFlyerEventDisplayed()) {
                TrackingHelper.showEventForDebugPurpose(errorMessage, errorCause)
            }
        }
    }
}
