/*
 * Registration step that stores the device's coordinates in the launch activity's registration
 * parameters or lets the user skip ahead. When the fragment first appears, fast registration
 * advances after 300 ms; otherwise init logs the step. The next button checks both location
 * permissions and asks the activity for them with request code 101 if either is missing. A
 * PermissionResult event with that code then retries getLocation. The step advances from the next
 * button only once a non-null, nonzero coordinate pair is read.
 */
package com.zenneto.ui.fragment.launch.registration

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.event.PermissionResult
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.fragment.base.F_BaseEvent
import com.zenneto.util.LocationUtils
import com.zenneto.util.Utils

import kotlinx.android.synthetic.main.f_registration_geolocation.view.*

import org.greenrobot.eventbus.Subscribe

class F_RegistrationGeolocation : F_BaseEvent()
{
    /**
     * Assigned in onActivityCreated before init, the listeners or getLocation use it; the cast
     * fails if the host is not Ac_Launch.
     */
    private lateinit var mActivity: Ac_Launch
    private lateinit var layoutView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        layoutView = inflater.inflate(R.layout.f_registration_geolocation, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // Assigned before the super call, so anything the base class calls back during it can
        // already use mActivity.
        mActivity = activity as Ac_Launch
        super.onActivityCreated(savedInstanceState)

        // A hidden instance does nothing here and waits for onHiddenChanged(false), which runs
        // init.
        if (!isHidden) {
            if (Utils.isFastRegistration(sharedPref)) {
                // Fast registration skips the screen: after 300 ms the step advances without
                // logging the analytics event.
                Handler().postDelayed({ next() }, 300)
            } else {
                init()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)

        // init runs on every show, so the analytics event is logged each time the step becomes
        // visible.
        if (!hidden) {
            init()
        }
    }

    private fun init()
    {
        LoggerFirebaseHelper.logRegistration("Registration_Geolocation")

        mActivity.hideLogo(false)
    }

    @Subscribe
    fun onPermissionResult(pr: PermissionResult)
    {
        // 101 is the location permission request code used in initOnClickListeners
        if (pr.permission == 101) {
            getLocation()
        }
    }

    override fun initOnClickListeners()
    {
        layoutView.next.setOnClickListener {
            // Both fine and coarse access must be granted; if either is missing, both are
            // requested together.
            if (ContextCompat.checkSelfPermission(AumApp.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(AumApp.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getLocation()
            } else {
                mActivity.askPermission(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 101)
            }
        }

        layoutView.inscription_geoloc_skip.setOnClickListener {
            next()
        }
    }

    private fun getLocation()
    {
        // The location service is started first because the coordinates are read right after.
        if (!mActivity.geolocReady) {
            mActivity.setupLocationService()
        }

        val currentLatLng = LocationUtils().getLocation()

        // A null result or a coordinate of exactly 0.0 leaves the screen as it is with no message;
        // for example lat 48.85 with lng 0.0 is rejected, and the user can tap again or skip.
        if (currentLatLng != null && currentLatLng.latitude != 0.0 && currentLatLng.longitude != 0.0) {
            mActivity.paramsInscription["geo[lat]"] = currentLatLng.latitude
            mActivity.paramsInscription["geo[lng]"] = currentLatLng.longitude

            mActivity.registrationNext("Registration_Geolocation")
        }
    }

    /**
     * The skip path advances without adding any geo keys to paramsInscription.
     */
    private fun next() = mActivity.registrationNext("Registration_Geolocation")

    companion object {
        fun newInstance() = F_RegistrationGeolocation()
    }
}
