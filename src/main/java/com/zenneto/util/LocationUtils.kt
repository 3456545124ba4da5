/*
 * Returns the device position as a LatLng, or null without location permission. Coordinates saved
 * in shared preferences win; otherwise LocationManager's last known fix is used, which may be
 * null.
 */
package com.zenneto.util

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.zenneto.AumApp
import com.google.android.gms.maps.model.LatLng

class LocationUtils {

    companion object {
        /**
         * Opened once at companion initialization, so AumApp.context must already be set by then.
         */
        private val sharedPreferences: SharedPreferences = AumApp.context
                .getSharedPreferences("AUM_Preferences", Context.MODE_PRIVATE)
    }

    fun getLocation(): LatLng? {
        // A null Location maps to null; otherwise its coordinates become a LatLng.
        return getLocation(AumApp.context).let { location ->
            if (location != null) LatLng(location.latitude, location.longitude) else null
        }
    }

    private fun getLocation(context: Context): Location? {
        var location: Location? = null
        // first, check if we can get the location
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            // Either fine or coarse permission is enough to continue.
            return null

        // use the location previously saved in the preferences
        val savedLocation = Location("")
        savedLocation.latitude = sharedPreferences.getFloat("Pref_Location_Latitude", 0.0f).toDouble()
        savedLocation.longitude = sharedPreferences.getFloat("Pref_Location_Longitude", 0.0f).toDouble()
        // Saved values are Floats defaulting to 0.0, so a pair with either coordinate exactly 0.0
        // counts as unset.
        if (savedLocation.latitude != 0.0 && savedLocation.longitude != 0.0)
            return savedLocation

        // then, try to get the last known location
        val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            // With both providers enabled, the network fix wins over GPS.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
        // Null if no branch ran or the chosen provider had no cached fix.
        return location
    }
}
