/*
 * Tag Manager custom tag that reads an AppsFlyer event name under a routing key and forwards the
 * remaining event entries to AppsFlyerEventHelper.
 */
package com.talravan.helper.tracking.gtm

import com.talravan.helper.tracking.appsflyer.AppsFlyerEventHelper
import com.google.android.gms.tagmanager.CustomTagProvider

class GTMAppsFlyerProvider  : CustomTagProvider {

    companion object {
        private const val APPSFLYER_EVENT_KEY = "appsflyer_event_key"
    }

    override fun execute(event: Map<String, Any?>) {
        // A missing or non-String name ends the call silently, so nothing is logged.
        val eventName = event[APPSFLYER_EVENT_KEY] as? String ?: return
        // The routing key itself is not forwarded as an event parameter
        val mutableEvent = event.toMutableMap()
        mutableEvent.remove(APPSFLYER_EVENT_KEY)
        AppsFlyerEventHelper.logEvent(eventName, mutableEvent)

    }
}
