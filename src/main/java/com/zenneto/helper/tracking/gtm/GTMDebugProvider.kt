/*
 * Tag Manager custom tag that writes each fired tag's parameters to the log and can also show them
 * on screen.
 */
package com.zenneto.helper.tracking.gtm

import androidx.annotation.Keep
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.google.android.gms.tagmanager.CustomTagProvider

@Keep
class GTMDebugProvider : CustomTagProvider {

    companion object {
        private const val GTM_EVENTS_TAG = "#event - GTM"
    }

    override fun execute(map: MutableMap<String, Any>) {
        val eventText = TrackingHelper.getDebugEventText(map)

        LogHelper.d(GTM_EVENTS_TAG, eventText)

        // Display GTM event for debug purpose
        if (GTMHelper.needGTMEventDisplayed()) {
            TrackingHelper.showEventForDebugPurpose(GTM_EVENTS_TAG, eventText)
        }
    }
}
