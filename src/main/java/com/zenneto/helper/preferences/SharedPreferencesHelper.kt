package com.zenneto.helper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.zenneto.AumApp
import com.zenneto.Constants.Preference
import com.zenneto.ui.search.SearchSettingsFragment
import com.zenneto.util.PreferencesSecure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SharedPreferencesHelper {
    fun get(): SharedPreferences =
        AumApp.context.getSharedPreferences(
            "AUM_Preferences",
            Context.MODE_PRIVATE
        )

    /**
     * A new PreferencesSecure is built on every access, backed by the same preferences file as
     * get().
     */
    val secured: PreferencesSecure
        get() = PreferencesSecure(
            AumApp.context,
            "AUM_Preferences",
            "PREFS_SECRET_KEY_PLACEHOLDER",
            true
        )

    /**
     * Duplicates are skipped without reordering. With maxCount 3 and stored [a,b,c], adding d
     * stores [b,c,d], dropping the oldest entry.
     */
    fun saveArrayList(key: String, value: String, maxCount: Int? = null) {
        val listTmp = getArrayList(key) ?: ArrayList()
        if (listTmp.contains(value)) return
        listTmp.add(value)
        if (maxCount != null && listTmp.size > maxCount) listTmp.removeAt(0)
        get().edit().putString(key, Gson().toJson(listTmp)).apply()
    }

    /**
     * Returns null when nothing is stored, since Gson parses an empty string to null.
     */
    fun getArrayList(key: String): ArrayList<String>? {
        return Gson().fromJson(
            get().getString(key, ""),
            object : TypeToken<ArrayList<String>>() {}.type
        )
    }

    /**
     * Nothing is written when the key holds no list; removing a missing value rewrites the list
     * unchanged.
     */
    fun removeArrayListValue(key: String, removedValue: String) {
        val listTmp = getArrayList(key)
        if (listTmp != null) {
            listTmp.remove(removedValue)
            get().edit().putString(key, Gson().toJson(listTmp)).apply()
        }
    }

    /**
     * Returns null when the stored state is NULL, unset or any other value, so callers can tell
     * "not chosen" from enabled or disabled.
     */
    fun isLocationGeolocEnabled(): Boolean? =
        when (get().getInt(
            Preference.LOCATION_GEOLOC_ENABLED.key,
            SearchSettingsFragment.Companion.GeolocEnable.NULL.state
        )) {
            SearchSettingsFragment.Companion.GeolocEnable.ENABLE.state -> true
            SearchSettingsFragment.Companion.GeolocEnable.DISABLE.state -> false
            else -> null
        }

    fun toggleStateLocationGeolocEnabled() {
        // Toggling only flips a known state; an unset state stays unset.
        val isEnable = isLocationGeolocEnabled() ?: return
        if (isEnable)
            get().edit().putInt(
                Preference.LOCATION_GEOLOC_ENABLED.key,
                SearchSettingsFragment.Companion.GeolocEnable.DISABLE.state
            ).apply()
        else
            get().edit().putInt(
                Preference.LOCATION_GEOLOC_ENABLED.key,
                SearchSettingsFragment.Companion.GeolocEnable.ENABLE.state
            ).apply()
    }

    fun setLocationGeolocEnabled(state: SearchSettingsFragment.Companion.GeolocEnable) {
        get().edit().putInt(Preference.LOCATION_GEOLOC_ENABLED.key, state.state).apply()
    }
}
