/*
 * Applies the conversion-tracking setting to the Facebook SDK and stores whether Facebook events
 * are shown for debugging, a flag FacebookEventHelper reads and that is false by default.
 */
package com.zenneto.helper.tracking.facebook

import android.content.SharedPreferences
import com.zenneto.Constants
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.facebook.FacebookSdk

object FacebookHelper {
    fun updateTracking() {
        val canTrack = TrackingHelper.isConversionTrackingEnable()
        FacebookSdk.setAutoInitEnabled(canTrack)
        if (canTrack) {
            // Full initialization is only triggered when tracking is allowed, while the other
            // flags are set both ways.
            FacebookSdk.fullyInitialize()
        }
        FacebookSdk.setAutoLogAppEventsEnabled(canTrack)
        FacebookSdk.setAdvertiserIDCollectionEnabled(canTrack)
    }

    fun setFacebookEventDisplay(canBeDisplayed: Boolean) {
        val editor: SharedPreferences.Editor = SharedPreferencesHelper.get().edit()
        editor.putBoolean(Constants.Preference.TRACKER_FACEBOOK_DISPLAY.key, canBeDisplayed)
        editor.apply()
    }

    fun needFacebookEventDisplayed(): Boolean = SharedPreferencesHelper.get()
        .getBoolean(Constants.Preference.TRACKER_FACEBOOK_DISPLAY.key, false)
}
