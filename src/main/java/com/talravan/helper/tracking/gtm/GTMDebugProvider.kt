/*
 * Tag Manager custom tag that formats the event map through TrackingHelper and shows it as a "gtm"
 * debug event when the GTM display preference is on.
 */
package com.talravan.helper.tracking.gtm

import com.talravan.helper.tracking.TrackingHelper
import com.google.android.gms.tagmanager.CustomTagProvider

class GTMDebugProvider : CustomTagProvider {

    override fun execute(event: Map<String, Any?>) {
        // The text is built even when display is off.
        val debug = TrackingHelper.getDebugEventText(event)

        if (GTMHelper.needGTMEventDisplayed()) {
            TrackingHelper.showEventForDebugPurpose(name = "gtm", trackerName = "", trackerText = debug)
        }
    }
}
