/*
 * Finds a location for the app: it gives null when the geo permissions are missing or the stored
 * geoloc choice forces it off, otherwise the coordinates saved by saveLocation, and otherwise the
 * system's last known fix. Locations saved by saveLocation take priority over the system on every
 * later read.
 */
package com.talravan.helper.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.talravan.App
import com.talravan.Constants
import com.talravan.helper.PermissionHelper
import com.talravan.helper.preferences.SharedPreferencesHelper

@SuppressLint("MissingPermission")
object LocationHelper {
    fun getLocation(): Location? {
        return getLocation(App.context)
    }

    fun getLocation(context: Context): Location? {
        val hasPermission = PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)
        if(!hasPermission){
            return null
        }

        // The stored choice has three states: true goes on, false returns null, and null (no
        // choice) falls back to the permission result already checked above.
        when(SharedPreferencesHelper.isLocationGeolocEnabled()){
            // Force geoloc enabled
            true -> {}
            // Force geoloc disabled
            false -> return null
            // use default value instead
            null -> {
                if (!hasPermission)
                    return null
            }
        }

        val location = Location("")
        // Coordinates are stored as Float, so a missing key reads as 0f.
        location.latitude = (SharedPreferencesHelper.get().getFloat(Constants.Preference.LOCATION_LATITUDE.key, 0f)).toDouble()
        location.longitude = (SharedPreferencesHelper.get().getFloat(Constants.Preference.LOCATION_LONGITUDE.key, 0f)).toDouble()

        // Both must be non-zero, so a saved point with latitude 0.0 (on the equator) is treated as
        // unset and falls through to the system.
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            return location
        }

        val lm = App.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The system is asked only when the device lists a GPS provider; the network provider is
        // then preferred over GPS, and either fix may itself be null.
        return if (lm.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            else
                null
        }
        else
            null
    }

    /**
     * A null location leaves the stored values unchanged; doubles are narrowed to Float, so
     * precision beyond about seven significant digits is lost.
     */
    fun saveLocation(location: Location?) {
        location ?: return
        SharedPreferencesHelper.get().edit()
            .putFloat(Constants.Preference.LOCATION_LATITUDE.key, location.latitude.toFloat())
            .putFloat(Constants.Preference.LOCATION_LONGITUDE.key, location.longitude.toFloat())
            .apply()
    }
}
