/*
 * Tag Manager custom tag that forwards events carrying a string under fb_event_key to
 * FacebookEventHelper, converting the map to a Bundle first.
 */
package com.talravan.helper.tracking.gtm

import android.os.Bundle
import com.talravan.helper.tracking.facebook.FacebookEventHelper
import com.google.android.gms.tagmanager.CustomTagProvider

class GTMFacebookProvider : CustomTagProvider {
    companion object {
        private const val FB_EVENT_KEY = "fb_event_key"

    }

    override fun execute(event: Map<String, Any?>) {
        val eventName = event[FB_EVENT_KEY] as? String ?: return
        // fb_event_key stays in the bundle. FacebookEventHelper reads cost, currency and product
        // type with getString and the activity score with getDouble, so these keys only take
        // effect when they arrive with those types.
        FacebookEventHelper.logEvent(eventName, event.toBundle())
    }


    // Only String and Double values are copied; other types are dropped
    private fun Map<String, Any?>.toBundle(): Bundle {
        return Bundle().apply {
            for ((key, value) in this@toBundle) {
                when (value) {
                    is String -> putString(key, value)
                    is Double -> putDouble(key, value)
                }
            }

        }
    }
}
