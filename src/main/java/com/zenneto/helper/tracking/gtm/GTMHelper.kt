/*
 * Stores the on-screen display switch for Tag Manager events in shared preferences.
 */
package com.zenneto.helper.tracking.gtm

import androidx.core.content.edit
import com.zenneto.Constants.Preference
import com.zenneto.helper.preferences.SharedPreferencesHelper

object GTMHelper {

    // Events Displaying

    fun needGTMEventDisplayed(): Boolean {
        // Defaults to false when the preference has never been written.
        return SharedPreferencesHelper.get().getBoolean(Preference.TRACKER_GTM_DISPLAY.key, false)
    }

    fun setGTMEventDisplay(canBeDisplayed: Boolean) {
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.TRACKER_GTM_DISPLAY.key, canBeDisplayed)
        }
    }
}
