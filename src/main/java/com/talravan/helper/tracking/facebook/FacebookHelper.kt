/*
 * Applies the conversion-tracking setting to Facebook SDK auto-init, automatic app-event logging
 * and advertiser ID collection. It also stores and reads the preference that decides whether
 * FacebookEventHelper shows events for debugging.
 */
package com.talravan.helper.tracking.facebook

import androidx.core.content.edit
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.TrackingHelper
import com.facebook.FacebookSdk

object FacebookHelper {
    fun updateTracking() {
        val trackingEnable = TrackingHelper.isConversionTrackingEnable()
        FacebookSdk.setAutoInitEnabled(trackingEnable)
        if(trackingEnable) {
            // Full initialization runs only when tracking is enabled.
            FacebookSdk.fullyInitialize()
        }
        FacebookSdk.setAutoLogAppEventsEnabled(trackingEnable)
        FacebookSdk.setAdvertiserIDCollectionEnabled(trackingEnable)
    }

    fun setFacebookEventDisplay(show: Boolean) {
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.TRACKER_FACEBOOK_DISPLAY.key, show)
        }
    }

    fun needFacebookEventDisplayed() : Boolean {
        // Defaults to false when the preference was never written.
        return SharedPreferencesHelper.get().getBoolean(Preference.TRACKER_FACEBOOK_DISPLAY.key, false)
    }

}
