/*
 * Maps each delay key to its wait in seconds: the built-in default, unless the key's bypass
 * preference is on, in which case the developer-typed value from shared preferences is used.
 */
package com.talravan.helper

import com.talravan.Constants.Preference
import com.talravan.helper.preferences.SharedPreferencesHelper

object DelayHelper {

    /**
     * Each delay has a default in seconds and can be replaced from the developer settings, where a
     * bypass switch enables the typed delay.
     */
    enum class DelayKey(
        val defaultDelayInSecond: Int,
        val bypassPreference: Preference,
        val delayPreference: Preference,
    ) {
        LOCAL_PUSH_REGISTRATION_AFTER_CLOSE(
            60 * 60,
            Preference.DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY_BYPASS,
            Preference.DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY
        ),
        LOCAL_PUSH_BOOST_END(
            30 * 60,
            Preference.DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY_BYPASS,
            Preference.DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY
        ),
        LOCAL_PUSH_SHOP_BASKET_LEFT(
            60 * 60,
            Preference.DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY_BYPASS,
            Preference.DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY
        ),
        /**
         * Shares both preferences with LOCAL_PUSH_SHOP_BASKET_LEFT, so one bypass switch and one
         * typed value replace both delays at once.
         */
        LOCAL_PUSH_SHOP_REMIND(
            24 * 60 * 60,
            Preference.DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY_BYPASS,
            Preference.DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY
        ),
        REENGAGE_BY_PROFILE_FIELD(
            24 * 60 * 60,
            Preference.DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY_BYPASS,
            Preference.DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY
        ),
        ACTIVITY_SCORE(
            24 * 60 * 60,
            Preference.DEV_SETTINGS_ACTIVITY_SCORE_DELAY_BYPASS,
            Preference.DEV_SETTINGS_ACTIVITY_SCORE_DELAY
        ),
    }

    /**
     * The developer delay (3600 s when none was typed, as the settings screen shows) applies only
     * while its bypass switch is on.
     */
    fun getDelayInSecond(delayKey: DelayKey): Int {
        val preferences = SharedPreferencesHelper.get()
        // The bypass reads as false when it was never set, so a fresh install gets
        // defaultDelayInSecond, e.g. 86400 for ACTIVITY_SCORE.
        return if (preferences.getBoolean(delayKey.bypassPreference.key, false)) {
            // With the bypass on but no value stored, 3600 is returned even for a key whose
            // default is 86400.
            preferences.getInt(delayKey.delayPreference.key, 3600)
        } else {
            delayKey.defaultDelayInSecond
        }
    }
}
