/*
 * Tag Manager custom tag that forwards a tag's parameters to AppsFlyer as an event.
 */
package com.zenneto.helper.tracking.gtm

import androidx.annotation.Keep
import com.zenneto.helper.tracking.appsflyer.AppsFlyerEventHelper
import com.google.android.gms.tagmanager.CustomTagProvider

@Keep
class GTMAppsFlyerProvider : CustomTagProvider {

    companion object {
        private const val APPSFLYER_EVENT_KEY = "appsflyer_event_key"
    }

    override fun execute(map: MutableMap<String, Any>) {
        // Tags without a String event name are ignored.
        val eventName = map[APPSFLYER_EVENT_KEY] as? String ?: return
        // Works on a copy so the event-name key can be dropped without changing the map Tag
        // Manager passed in.
        val eventParameters = map.toMutableMap()

        eventParameters.remove(APPSFLYER_EVENT_KEY)

        AppsFlyerEventHelper.logEvent(eventName, eventParameters)
    }
}
