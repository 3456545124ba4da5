/*
 * Stores and reads the preference that lets GTMDebugProvider show Tag Manager events, and it
 * defaults to false when unset.
 */
package com.talravan.helper.tracking.gtm

import androidx.core.content.edit
import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper

object GTMHelper {

    fun needGTMEventDisplayed() : Boolean {
        return SharedPreferencesHelper.get().getBoolean(Preference.TRACKER_GTM_DISPLAY.key, false)
    }

    fun setGTMEventDisplay(show: Boolean) {
        // The androidx edit block applies the change asynchronously by default.
        SharedPreferencesHelper.get().edit {
            putBoolean(Preference.TRACKER_GTM_DISPLAY.key, show)
        }
    }
}
