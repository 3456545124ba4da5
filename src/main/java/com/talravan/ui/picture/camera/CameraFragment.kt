/*
 * Hosts the camera Compose screen in a fragment and keeps its view model's permission and
 * visibility state in step with the fragment lifecycle. The permission flag is seeded in
 * onViewCreated, then rechecked, and requested if missing, on every resume and every time the
 * fragment is shown again. Navigation events from the view model are turned into a switch to the
 * analyse screen, carrying the captured uri and the origin string.
 */
package com.talravan.ui.picture.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.viewModels
import com.talravan.helper.PermissionHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.camera.composable.CameraScreen
import com.talravan.util.event.Events

class CameraFragment : BaseFragment() {

    companion object {
        /**
         * Copies only the "FROM" string from the given bundle, so a null bundle leaves a null
         * "FROM" entry; the view model reads this key back from its SavedStateHandle.
         */
        fun newInstance(bundle: Bundle?): CameraFragment =
            CameraFragment().apply {
                arguments = Bundle().apply {
                    putString("FROM", bundle?.getString("FROM"))
                }
            }
    }

    lateinit var mActivity: TalravanActivity

    val cameraScreenViewModel: CameraScreenViewModel by viewModels()

    override var fragmentTag = "Minor_Camera"

    override fun setLayoutConfiguration() {
        super.setLayoutConfiguration(edgeToEdgeRootViewId = null, needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = edgeToEdgeComposeView(
        drawBehindSystemBars = true,
        content = {
            TalravanTheme {
                CameraScreen(
                    cameraScreenViewModel = cameraScreenViewModel
                )
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before onResume calls init, because init passes it to the permission
        // request.
        mActivity = activity as TalravanActivity
        super.onViewCreated(view, savedInstanceState)
        cameraScreenViewModel.setPermissionGranted(
            PermissionHelper.arePermissionsGranted(PermissionHelper.cameraPermissions)
        )
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The view model gets the inverse of hidden, so hiding the fragment marks the screen not
        // visible and showing it marks it visible.
        cameraScreenViewModel.setVisible(!hidden)
        if (!hidden) {
            init()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Each event is taken through contentIfNotHandled, and only NavigateToCameraAnalyse leads
        // to any action.
        cameraScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            val eventsContent: Events? = event?.contentIfNotHandled
            when (eventsContent) {
                is Events.NavigateToCameraAnalyse -> { navigateToAnalyse(eventsContent) }

                else -> {}
            }
        }
    }

    fun init() {
        val isPermissionVerified =
            PermissionHelper.arePermissionsGranted(PermissionHelper.cameraPermissions)

        // When permission is missing, the flag below is still set to false, and it is refreshed by
        // a later init call such as the next onResume.
        if (!isPermissionVerified) {
            PermissionHelper.requestCameraPermission(mActivity, this)
        }

        cameraScreenViewModel.setPermissionGranted(isPermissionVerified)
    }

    fun navigateToAnalyse(event: Events.NavigateToCameraAnalyse) {
        val bundleAnalyze = Bundle().apply {
            putParcelable("capture_picture", event.uri)
            putString("FROM", event.from)
        }

        // The "Pictures_Edit" origin routes through loggedActivity, and any other origin,
        // including null, routes through launchActivity; a null activity means no navigation
        // happens.
        if (event.from == "Pictures_Edit") {
            loggedActivity?.toMinorFrag("Minor_Camera_Analyse", bundleAnalyze)
        } else {
            launchActivity?.toMinorFrag("Minor_Camera_Analyse", bundleAnalyze)
        }
    }
}
