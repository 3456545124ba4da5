/*
 * Runs the geolocation step of registration. It waits for a "next" event from the screen view
 * model, then either asks for location permission or records a skip before moving on. Every path
 * that advances goes through next(), which starts the exit animation and, 200 ms later on the main
 * dispatcher, asks the host LaunchActivity to move past this step's tag. The step can also advance
 * by itself: right away if the saved registration already passed geolocation, or 300 ms after view
 * creation when fast registration is on.
 */
package com.zenneto.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.RegistrationGeolocationFragmentBinding
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegistrationGeolocationFragment : BaseFragment() {

    private val registrationScreenViewModel: RegistrationScreenViewModel by viewModels()

    lateinit var bind: RegistrationGeolocationFragmentBinding
    lateinit var mActivity: LaunchActivity
    override val fragmentTag = "Reg_Geolocation"

    override fun setLayoutConfiguration() {
        // First parameter keeps its default value
        setLayoutConfiguration(hasToolbar = false, showLogo = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RegistrationGeolocationFragmentBinding.inflate(inflater, container, false)
        bind.lifecycleOwner = this
        bind.registrationScreenViewModel = registrationScreenViewModel

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This cast throws if the fragment is hosted by any other activity. It is set before
        // super.onViewCreated so that later calls (initUi, handlers) find it set.
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
        if (!isHidden) {

            val currentRegistration = RegistrationDao.get()

            // Both conditions must hold. A registration whose geolocPassed is null or false stays
            // on this screen even when RegistrationHelper says to move on.
            if (RegistrationHelper.needToGoToNextStep(savedInstanceState) && currentRegistration?.geolocPassed == true) {
                mActivity.registrationNext(fragmentTag)
            } else {
                if (DevSettingsHelper.isFastRegistration) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300)
                        next()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Runs on every visible resume while geo permissions are granted, so a grant made in
            // the permission dialog leads to setupLocation and next().
            if (PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)) setupLocation()
        }
    }

    override fun initObservers() {
        super.initObservers()
        registrationScreenViewModel.events.observe(viewLifecycleOwner, Observer {
            handleAction(it.peekContent())
        })
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        mActivity.hideLogo(false)
        RegistrationAnimationHelper.init(arrayOf(bind.title, bind.subtitle, bind.textBloc, bind.regGeolocSkip))
    }

    //
    //region EVENTS
    //
    private fun handleAction(event: Events) {
        when (event) {

            is Events.ClickOnRegistrationNext -> {
                when (event.fragmentTag) {
                    // Events tagged for other steps are ignored. A skip records the choice without
                    // asking for permission.
                    fragmentTag -> when (event.skip) {
                        true -> setupLocation(skip = true)
                        false -> askGeolocPermission()
                    }
                }
            }
        }
    }
    //
    //endregion

    //
    //region GEOLOCATION
    //
    fun askGeolocPermission() {
        val isGeoGranted = PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)
        if (isGeoGranted) {
            setupLocation()
        } else {
            // When permission is missing, nothing advances here. Progress depends on a later
            // resume or callback seeing the permission granted.
            PermissionHelper.requestPermissionWithExplanation(
                mActivity, this, PermissionHelper.geoPermissions, PermissionHelper.PermissionRequestCode.GEO_REGISTRATION)
        }
    }

    fun setupLocation(skip: Boolean = false) {
        // On a skip, the activity's location service is never started, but the skip flag is still
        // stored.
        if (!skip) mActivity.setupLocationService()
        registrationScreenViewModel.registrationDataViewModel.setGeoloc(skip)
        next()
    }

    fun next() {
        // Uses the same four views that initUi registered, so the exit animation mirrors the
        // entry.
        RegistrationAnimationHelper.next(arrayOf(bind.title, bind.subtitle, bind.textBloc, bind.regGeolocSkip))
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            mActivity.registrationNext(fragmentTag)
        }
    }
    //
    //endregion
}
