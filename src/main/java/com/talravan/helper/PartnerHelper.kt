/*
 * Works out how the app was installed by trying two partner checks in turn and falling back to the
 * store source. A developer preference can force each check to true before its real test runs.
 */
package com.talravan.helper

import android.content.pm.ApplicationInfo
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.helper.log.LogHelper
import com.talravan.helper.preferences.SharedPreferencesHelper

/**
 * Partners whose devices ship the app preinstalled. The install source goes into the user agent
 * (install mode) and, for a preinstalled app, into utm_source; the developer settings can force
 * either partner.
 */
object PartnerHelper {

    /**
     * source is the name sent to the server, e.g. "XiaomiOTA" or "Store".
     */
    class InstalledAppSource(val source: String?, val isPreInstalled: Boolean)

    fun getInstalledAppSource(): InstalledAppSource = when {
        /**
         * Order sets priority: a device that passes both checks reports the first source.
         */
        XiaomiPartnerHelper.isPreinstallApp() -> InstalledAppSource("XiaomiOTA", true)
        OrangePartnerHelper.isPreinstallApp() -> InstalledAppSource("OrangePreload", true)
        else -> InstalledAppSource("Store", false)
    }

    object XiaomiPartnerHelper {
    /**
     * Null until the first lookup, then the lookup's result; it is never reset.
     */
    var state: Boolean? = null

    /**
     * The lookup runs once; after that the cached result is returned, and any failure counts as
     * false.
     */
    fun isPreinstallApp(): Boolean {
        // The forced preference is read on every call and skips the cache, without storing true in
        // state.
        if (SharedPreferencesHelper.get().getBoolean(Preference.DEV_SETTINGS_PARTNER_FORCE_XIAOMI_PRELOAD.key, false))
            return true
        if (state == null) {
            state =  try {
                // The system class is loaded by reflection; where it does not exist, the lookup
                // throws and yields false.
                val MiuiInit = Class.forName("miui.os.MiuiInit")
                val isPreinstalledPAIPackage =
                    MiuiInit.getMethod("isPreinstalledPAIPackage", String::class.java)
                // A static method, hence the null receiver; a result that is not a Boolean throws
                // ClassCastException, which is caught below.
                isPreinstalledPAIPackage.invoke(null, App.context.packageName) as Boolean
            } catch (e: ClassNotFoundException) {
                LogHelper.e("XiaomiHelper/isPreinstallApp", e.toString())
                false
            } catch (e: Exception) {
                LogHelper.e("XiaomiHelper/isPreinstallApp", e.toString())
                false
            }
        }
        return state ?: false
    }
    }

    /**
     * Preloaded on the system image of the partner's devices.
     */
    object OrangePartnerHelper {
        fun isPreinstallApp(): Boolean =
            SharedPreferencesHelper.get().getBoolean(Preference.DEV_SETTINGS_PARTNER_FORCE_ORANGE_PRELOAD.key, false)
                    || (App.context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }
}
