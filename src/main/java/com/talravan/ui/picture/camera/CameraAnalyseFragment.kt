/*
 * Shows a full-screen camera analysis screen and turns its view model's events into navigation.
 * The composable screen and this fragment share the fragment-scoped CameraAnalyseScreenViewModel.
 * The fragment observes that model's events: a send event passes the picture path to the
 * activity-scoped PictureEditScreenViewModel and then leaves this screen, and a cancel event just
 * goes back. newInstance builds the fragment's arguments from the caller's bundle.
 */
package com.talravan.ui.picture.camera

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.talravan.extension.BundleExtension.getParcelableExtraKt
import com.talravan.helper.FragmentHelper
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.camera.composable.CameraAnalyseScreen
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.util.event.Events

class CameraAnalyseFragment : BaseFragment() {

    // Composable -----------------------------------------------------------------------------------------------------
    val cameraAnalyseScreenViewModel: CameraAnalyseScreenViewModel by viewModels()

    // Utils ----------------------------------------------------------------------------------------------------------
    lateinit var mActivity: TalravanActivity

    private val pictureEditScreenViewModel: PictureEditScreenViewModel by activityViewModels()

    // Context --------------------------------------------------------------------------------------------------------
    override var fragmentTag = "Minor_Camera_Analyse"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Drawing behind the system bars fits the full-screen layout chosen in
        // setLayoutConfiguration.
        return edgeToEdgeComposeView(drawBehindSystemBars = true) {
            TalravanTheme {
                CameraAnalyseScreen(cameraAnalyseScreenViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the base call so it is already set for any code that call runs; the cast
        // throws if the host is not a TalravanActivity.
        mActivity = activity as TalravanActivity

        super.onViewCreated(view, savedInstanceState)
    }

    override fun initObservers() {
        super.initObservers()

        cameraAnalyseScreenViewModel.events.observe(viewLifecycleOwner) {
            // A null result and any other event type fall through to the empty branch.
            when (val event = it.contentIfNotHandled) {
                is Events.CameraAnalyseSendPicture -> sendCapturedPicture(event.uri)
                is Events.CameraAnalyseCancel      -> mActivity.onBackPressedDispatcher.onBackPressed()
                else                               -> {}
            }
        }
    }
    // Navigation -----------------------------------------------------------------------------------------------------
    fun sendCapturedPicture(uri: Uri) {
        // Passes only the path of the Uri, which can be null.
        pictureEditScreenViewModel.onPictureCaptured(uri.path)
        // The cast allows null when no fragment carries the "Minor_Camera" tag; the helper is
        // called before the back press.
        val fragment = FragmentHelper.findFragment(
            mActivity, "Minor_Camera"
        ) as CameraFragment?
        FragmentHelper.removeFragmentFromBackstack(mActivity, fragment)
        mActivity.onBackPressedDispatcher.onBackPressed()
    }

    // Static ---------------------------------------------------------------------------------------------------------
    companion object {
        fun newInstance(bundle: Bundle?): CameraAnalyseFragment {
            return CameraAnalyseFragment().apply {
                // When the bundle is null, both keys are still written, each with a null value.
                arguments = Bundle().apply {
                    putParcelable(
                        "capture_picture",
                        bundle?.getParcelableExtraKt<Uri>("capture_picture")
                    )
                    putString(
                        "FROM", bundle?.getString("FROM")
                    )
                }
            }
        }
    }
}
