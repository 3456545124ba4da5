/*
 * Tag Manager custom tag that forwards a tag's parameters to Facebook as an event.
 */
package com.zenneto.helper.tracking.gtm

import android.os.Bundle
import androidx.annotation.Keep
import com.zenneto.helper.tracking.facebook.FacebookEventHelper
import com.google.android.gms.tagmanager.CustomTagProvider

@Keep
class GTMFacebookProvider : CustomTagProvider {

    companion object {
        private const val FB_EVENT_KEY = "fb_event_key"
    }

    override fun execute(map: MutableMap<String, Any>) {
        val eventName = map[FB_EVENT_KEY] as? String ?: return
        // The bundle still holds the fb_event_key entry, because the whole map is converted.
        FacebookEventHelper.logEvent(eventName, eventParameters = map.toBundle())
    }

    /**
     * Only String and Double values are copied; values of any other type are left out of the
     * bundle.
     */
    private fun Map<String, Any>.toBundle() = Bundle().apply {
        for ((key, value) in this@toBundle) {
            when (value) {
                is String -> putString(key, value)
                is Double -> putDouble(key, value)
            }
        }
    }
}
