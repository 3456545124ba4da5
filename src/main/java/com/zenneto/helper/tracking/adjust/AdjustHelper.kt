/*
 * Wraps the Adjust SDK: it starts the SDK once tracking consent is settled and fetches the Adjust
 * device id through callbacks. It also mirrors the conversion-tracking preference into Adjust's
 * enabled state and Google DMA third-party sharing options.
 */
package com.zenneto.helper.tracking.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.zenneto.AumApp
import com.zenneto.helper.XiaomiHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

object AdjustHelper {

    private const val TOKEN = "YOUR_ADJUST_APP_TOKEN"

    /**
     * Does nothing while consent is still needed. Preinstalled builds get a default tracker, and
     * needToResume calls onResume right after initSdk.
     */
    fun initAdjust(needToResume: Boolean) {
        if (!TrackingHelper.isTrackingConsentNeeded()) {
            val config = AdjustConfig(AumApp.context, TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.setLogLevel(LogLevel.SUPPRESS)
            if (XiaomiHelper.isPreinstallApp()) {
                config.setDefaultTracker("YOUR_ADJUST_TRACKER_TOKEN")
            }
            Adjust.initSdk(config)
            if (needToResume) Adjust.onResume()
        }
    }

    /**
     * Enabled tracking sends ad_personalization and ad_user_data as "1" and npa as "0". Disabled
     * tracking sends the reverse, and eea is always "0".
     */
    fun updateTracking() {
        val isTrackingEnable = TrackingHelper.isConversionTrackingEnable()

        if (isTrackingEnable) {
            Adjust.enable()

        } else {
            Adjust.disable()
        }

        val adjustThirdPartySharing = AdjustThirdPartySharing(isTrackingEnable)
        val personalization = if (isTrackingEnable) "1" else "0"
        val npa = if (isTrackingEnable) "0" else "1"
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "0")
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", personalization)
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", personalization)
        adjustThirdPartySharing.addGranularOption("google_dma", "npa", npa)
        Adjust.trackThirdPartySharing(adjustThirdPartySharing)
    }

    /**
     * Answers asynchronously. If Adjust is enabled, it passes the adid to onSuccess. Otherwise it
     * logs an error to Crashlytics and calls onError.
     */
    fun getAdjustId(onSuccess: (adid: String) -> Unit, onError: () -> Unit) {
        Adjust.isEnabled(AumApp.context) { enabled ->
            if (enabled) {
                Adjust.getAdid { adid ->
                    onSuccess(adid)
                }
            } else {
                FirebaseCrashlyticsHelper.logError(AdjustHelper.toString(), Exception("Adjust isn't enable"))
                onError()
            }
        }

    }
}
