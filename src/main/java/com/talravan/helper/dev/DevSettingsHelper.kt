/*
 * Reads developer settings from shared preferences and turns them into API choices and display
 * labels. The API_ENVIRONMENT_WAY value, which defaults to "prod", gates everything else. In prod
 * the country is fixed to "br", the labels drop the country and PHP 7 parts, and the debug
 * shortcuts stay off.
 */
package com.talravan.helper.dev

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.helper.preferences.SharedPreferencesHelper

object DevSettingsHelper {
    fun getCountryCode() : String {
        val value = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod")
        // Outside prod the stored country is used, and "br" is the fallback both when the
        // preference is unset and when the read returns null.
        return if (value == "prod") "br" else SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_COUNTRY.key, "br") ?: "br"
    }

    fun getEnvironment() : String {
        val value = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod")
        val env = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_VALUE.key, "preprod")
        val country = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_COUNTRY.key, "br")
        val isPreProdPhp7 = isPreprodPhp7()
        // In prod the label shows "prod" with empty country and PHP 7 parts; otherwise the stored
        // environment (default "preprod") and country fill them.
        val environmentLabel = if (value == "prod") value else env
        val countryLabel = if (value == "prod") "" else country
        val php7Label = if (value != "prod" && isPreProdPhp7) App.getString(R.string.dev_settings_php7) else ""
        return App.getString(R.string.environment_choice, environmentLabel, countryLabel, php7Label)
    }

    fun getBuildVersion() : String {

        return "br - ${App.getString(R.string.client_version, "6.2.3", 777)}"
    }

    fun getApiSaltEnvironment() : String {
        val value = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod")
        val env = SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_VALUE.key, "preprod")
        // Prod and preprod share the "prod_preprod" salt, and any other stored environment outside
        // prod gets "pr_dev".
        return if (value == "prod" || env == "preprod") "prod_preprod" else "pr_dev"
    }

    fun isFastRegistration(): Boolean {
        // True only when the debug flag is set and the environment is not prod, so this shortcut
        // never applies in prod.
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_FAST_REGISTRATION.key, false) && SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"
    }

    fun isCutOnBoarding(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_CUT_ONBOARDING.key, false) && SharedPreferencesHelper.get().getString(Constants.Preference.API_ENVIRONMENT_WAY.key, "prod") != "prod"
    }

    // Event logging is always on; the preference is read but does not change the result.
    fun needLogEvents(): Boolean {
        SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_LOG_EVENTS.key, false)
        return true
    }

    fun isToolbarAnimated(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_TOOLBAR_ANIMATION.key, false)
    }

    fun isApiLogsEnable(): Boolean {
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEBUG_API_LOGS.key, false)
    }

    fun isPreprodPhp7(): Boolean {
        // Defaults to true, so preprod counts as PHP 7 until the preference is stored as false.
        return SharedPreferencesHelper.get().getBoolean(Constants.Preference.API_ENVIRONMENT_PREPROD_PHP_7.key, true)
    }
}
