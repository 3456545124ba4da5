/*
 * Base activity that registers the push token with the server and keeps the saved location up to
 * date from a platform location provider. A lifecycle observer is attached on create. The location
 * listener field makes sure updates are requested at most once, and they are removed on destroy.
 */
package com.talravan.ui.base

import android.annotation.SuppressLint
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.talravan.R
import com.talravan.helper.PermissionHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.util.broadcast.CoreActivityBroadcastListener
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Base of the launch and logged activities: keeps the device (push token) known to the server and
 * follows the device location once the user has granted it.
 */
open class CoreActivity : TalravanActivity() {

    private var locationListener: LocationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        lifecycle.addObserver(CoreActivityBroadcastListener(this))
    }

    override fun onDestroy() {
        // Updates are stopped before the activity is torn down, while the listener is still set.
        stopLocationUpdates()
        super.onDestroy()
    }

    /**
     * Posts the current push token with the device, so the server can reach the signed-in account.
     */
    fun updateDeviceTokens() {
        // The token arrives asynchronously; if fetching it fails, nothing is posted.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            globalViewModel.deviceDataViewModel.postDevice(token)
        }
    }

    /**
     * Does nothing without the geo permissions. Otherwise the last known position is saved, updates
     * are requested (once per activity) and every new fix is saved; the user is told when no
     * position can be found.
     */
    @SuppressLint("MissingPermission")
    fun setupLocationService() {
        if (!PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)) return

        // When neither provider is both present and enabled, provider is null: no fix is read and
        // no updates are requested.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // The network provider is preferred over GPS, as it answers faster indoors.
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .firstOrNull { locationManager.allProviders.contains(it) && locationManager.isProviderEnabled(it) }

        if (provider != null) {
            locationManager.getLastKnownLocation(provider)?.let { LocationHelper.saveLocation(it) }
            // Guards against a second registration when this is called again, e.g. after the
            // permission is granted once more.
            if (locationListener == null) {
                val listener = LocationListener { location -> LocationHelper.saveLocation(location) }
                // Updates every 3 minutes at most, and only after a move of 50 m.
                locationManager.requestLocationUpdates(provider, 3 * 60 * 1000L, 50f, listener)
                locationListener = listener
            }
        }

        // Checks the saved location from any earlier fix too, so the message only shows when no
        // position was ever stored.
        if (LocationHelper.getLocation() == null) {
            NotificationHelper.displayNotification(R.string.permission_geo_error)
        }
    }

    private fun stopLocationUpdates() {
        locationListener?.let { listener ->
            (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(listener)
        }
        // Cleared so that a later setupLocationService call can register again.
        locationListener = null
    }
}
