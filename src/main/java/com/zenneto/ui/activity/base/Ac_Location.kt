/*
 * Activity base on Ac_Aum that follows device location through the fused location provider.
 * onCreate builds the request, client and callback and saves the last known fix; onResume starts
 * updates when both fine and coarse permissions are granted, and onDestroy removes them. Every fix
 * goes through saveLocation, which stores it in sharedPref and sends it to the server through
 * S_Geo when the user has credentials and has moved more than 50 m. geolocReady becomes true, and
 * GeolocReady is posted, either when setupLocation finds a location or when request 201 returns
 * RESULT_OK.
 */
package com.zenneto.ui.activity.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.adopteunmec.androidbr.R
import com.zenneto.data.event.GeolocReady
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.EmptyCallback
import com.zenneto.network.service.S_Geo
import com.zenneto.util.LocationUtils
import com.zenneto.util.ui.UIUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import org.greenrobot.eventbus.EventBus

// Aum Activity always requiring location update
open class Ac_Location : Ac_Aum() {
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequest: LocationRequest? = null

    /**
     * Readable by anyone but set only here, and only ever to true.
     */
    var geolocReady = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mLocationRequest = createLocationRequest()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // The last known fix may be null, for example when no fix has ever been taken;
            // saveLocation ignores null.
            mFusedLocationClient!!.lastLocation
                .addOnSuccessListener(this, { location -> saveLocation(location) })
        }

        // This must be assigned in onCreate, because onResume, setupLocation and
        // stopLocationUpdates dereference it with !!. Each batch is saved in order, so each fix is
        // compared with the one saved just before it.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                for (location in locationResult!!.locations) {
                    saveLocation(location)
                }
            }
        }
    }

    /**
     * Updates arrive at most every 1 × 60 × 1000 = 60,000 ms (1 minute) and are requested every 3
     * × 60 × 1000 = 180,000 ms (3 minutes), at high accuracy.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(1 * 60 * 1000)
            .setInterval(3 * 60 * 1000)
    }

    override fun onResume() {
        super.onResume()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            mFusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback!!, null)
        }
    }

    /**
     * Updates are removed only here, so they keep arriving while the activity is paused.
     */
    override fun onDestroy() {
        stopLocationUpdates()
        super.onDestroy()
    }

    private fun stopLocationUpdates() {
        mFusedLocationClient?.removeLocationUpdates(mLocationCallback!!)
    }

    /**
     * Does nothing unless both location permissions are already granted.
     */
    fun setupLocationService() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            setupLocation()
        }
    }

    /**
     * Method requests location updates and marks geoloc as ready if a location is already known
     */
    private fun setupLocation() {
        // Request location updates for future events
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // Updates are requested first. The activity is marked ready only if LocationUtils
            // already has a location; otherwise the geolocation error message is broadcast and
            // geolocReady stays as it was.
            mFusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback!!, null)
            val locationUtils = LocationUtils()
            val l = locationUtils.getLocation()

            if (l == null) UIUtils.broadcastMessage(R.string.permission_geo_error)
            else setGeolocReady()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 201 with RESULT_OK marks the activity ready; other codes and results are
        // ignored.
        when (requestCode) {
            201 -> when (resultCode) {
                Activity.RESULT_OK -> setGeolocReady()
            }
        }
    }

    // Save location in shared pref
    // And call API to warn server position as changed
    // But the minimum variation accepted is 50m (Location.distanceTo)
    private fun saveLocation(location: Location?) {
        if (location == null) return

        val userCred = sharedPrefSecure.getString("Pref_User_Credentials")

        // The reference point is the last saved position, which defaults to (0, 0) when nothing
        // has been saved yet.
        val targetLocation = Location("")
        targetLocation.latitude = sharedPref.getFloat("Pref_Location_Latitude", 0.0f).toDouble()
        targetLocation.longitude = sharedPref.getFloat("Pref_Location_Longitude", 0.0f).toDouble()
        val distance = location.distanceTo(targetLocation)

        // Send position in HTTPS
        if (userCred != null && distance > 50)
            // Sending is fire-and-forget through EmptyCallback. The saved position below is
            // overwritten on every call, so the distance is measured from the last fix seen, not
            // from the last one sent.
            HttpsClient.getInstance().createApiService(S_Geo::class.java)
                .sendGeolocPosition(
                    location.latitude.toFloat(),
                    location.longitude.toFloat()
                ).enqueue(EmptyCallback.emptyCallback())

        // Save position in shared pref
        sharedPref.edit()
            .putFloat("Pref_Location_Latitude", location.latitude.toFloat())
            .putFloat("Pref_Location_Longitude", location.longitude.toFloat())
            .apply()
    }

    /**
     * Posts GeolocReady on every call, even when geolocReady is already true.
     */
    private fun setGeolocReady() {
        geolocReady = true
        EventBus.getDefault().post(GeolocReady())
    }
}
