/*
 * Reads notification toggles stored as ints in SharedPreferences, where 1 means on, 0 off and -1,
 * the read default, unset.
 */
package com.zenneto.helper.preferences

import android.content.SharedPreferences

object PreferencesNotificationHelper {

    fun isNotifVisitEnable(sharedPref: SharedPreferences, gender: Int? = null): Boolean {
        // An explicit 1 wins regardless of gender; a null gender with no stored value yields
        // false.
        val enable = sharedPref.getInt("Pref_Notif_Visit", -1)
        // Unset preference: enabled by default only for gender 0
        return enable == 1 || ((enable == -1) && gender != null && gender == 0)
    }

    /**
     * Anything but an explicit 0 counts as enabled, the unset -1 included; basket and mail follow
     * the same rule.
     */
    fun isNotifCharmEnable(sharedPref: SharedPreferences): Boolean {
        val enable = sharedPref.getInt("Pref_Notif_Charm", -1)
        return enable != 0
    }

    fun isNotifBasketEnable(sharedPref: SharedPreferences): Boolean {
        val enable = sharedPref.getInt("Pref_Notif_Basket", -1)
        return enable != 0
    }

    fun isNotifMailEnable(sharedPref: SharedPreferences): Boolean {
        val enable = sharedPref.getInt("Pref_Notif_Mail", -1)
        return enable != 0
    }

    /**
     * Produces the 1/0 encoding the readers above expect.
     */
    fun isEnableFromBoolean(enable: Boolean): Int =
            if (enable) 1 else 0
}
