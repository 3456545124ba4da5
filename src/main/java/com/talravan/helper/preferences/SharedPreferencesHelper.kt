/*
 * Gives access to one private SharedPreferences file and builds two features on it. The first is a
 * list of strings stored as a JSON array under a key the caller chooses. The second is a
 * three-state geolocation setting stored as an Int. Every method reopens the file through get(),
 * and list writes follow a read, change, re-encode and apply sequence.
 */
package com.talravan.helper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.data.search.SearchSettingEntity.Companion.GeolocEnable
import kotlinx.serialization.json.Json

object SharedPreferencesHelper {
    fun get(): SharedPreferences =
        App.context.getSharedPreferences(
            "AUM_Preferences",
            Context.MODE_PRIVATE
        )

    /**
     * Adds value only if it is not already stored. With maxCount, the oldest entry at index 0 is
     * dropped once the list grows past it: with maxCount 3, stored [a, b, c] plus d becomes [b, c,
     * d].
     */
    fun saveArrayList(key: String, value: String, maxCount: Int? = null) {
        val storedList = getArrayList(key) ?: ArrayList()
        if (storedList.contains(value)) return
        storedList.add(value)
        if (maxCount != null && storedList.size > maxCount) storedList.removeAt(0)
        get().edit().putString(key, Json.encodeToString(storedList.toList())).apply()
    }

    /**
     * Returns null when nothing is stored.
     */
    fun getArrayList(key: String): ArrayList<String>? {
        return get().getString(key, null)?.let {
            ArrayList(Json.decodeFromString<List<String>>(it))
        }
    }

    /**
     * A key with nothing stored is left unwritten, while a value missing from the list still
     * rewrites the same list.
     */
    fun removeArrayListValue(key: String, removedValue: String) {
        val storedList = getArrayList(key)
        if (storedList != null) {
            storedList.remove(removedValue)
            get().edit().putString(key, Json.encodeToString(storedList.toList())).apply()
        }
    }

    /**
     * Maps the stored Int to true or false; an unset key falls back to the NULL state and, like
     * any other value, yields null.
     */
    fun isLocationGeolocEnabled(): Boolean? =
        when (get().getInt(
            Preference.LOCATION_GEOLOC_ENABLED.key,
            GeolocEnable.NULL.state
        )) {
            GeolocEnable.ENABLE.state -> true
            GeolocEnable.DISABLE.state -> false
            else -> null
        }

    fun toggleStateLocationGeolocEnabled() {
        // Does nothing when neither ENABLE nor DISABLE is stored, so the toggle only flips a value
        // set earlier.
        val isEnable = isLocationGeolocEnabled() ?: return
        if (isEnable)
            get().edit().putInt(
                Preference.LOCATION_GEOLOC_ENABLED.key,
                GeolocEnable.DISABLE.state
            ).apply()
        else
            get().edit().putInt(
                Preference.LOCATION_GEOLOC_ENABLED.key,
                GeolocEnable.ENABLE.state
            ).apply()
    }

    fun setLocationGeolocEnabled(state: GeolocEnable) {
        get().edit().putInt(Preference.LOCATION_GEOLOC_ENABLED.key, state.state).apply()
    }
}
