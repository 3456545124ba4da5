/*
 * Shows the Compose picture edit screen during onboarding, backed by a view model scoped to the
 * activity. Screen actions go to a lazily built action player, which needs mActivity assigned in
 * onCreateView before its first use. initUi hides the logo and tells the view model when the host
 * is shown again.
 */
package com.talravan.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import com.talravan.ui.LaunchActivity
import com.talravan.ui.base.BaseSubFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.edit.PictureEditActionPlayer
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.picture.edit.composable.PictureEditScreen

class OnboardingPicturesEditFragment : BaseSubFragment() {

    /**
     * Set in onCreateView, so reading it before then throws.
     */
    lateinit var mActivity: LaunchActivity

    /**
     * Activity scope keeps this state while the fragment is hidden and shares it with other
     * fragments of the same activity.
     */
    val pictureEditScreenViewModel: PictureEditScreenViewModel by activityViewModels()

    /**
     * Built lazily so it is first created inside composition, after mActivity has been assigned.
     */
    val actionPlayer: PictureEditActionPlayer by lazy {
        PictureEditActionPlayer(
            mActivity, this, "Onboarding",
            pictureEditScreenViewModel, {
                // Only navigate back while this fragment is visible.
                if (!isHidden) {
                    mActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        mActivity = requireActivity() as LaunchActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                Box(Modifier.fillMaxSize().padding(bottom = TalravanTheme.dimen.big)) {
                    // Keying on actionPlayer keeps one function reference across recompositions.
                    val onAction = remember(actionPlayer) { actionPlayer::play }

                    PictureEditScreen(
                        model = pictureEditScreenViewModel,
                        context = PictureEditContext.ONBOARDING,
                        onAction = onAction,
                    )
                }
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        mActivity.hideLogo(true)
        // A false flag means the host was shown again without a new view being created.
        if (!fromViewCreated) {
            pictureEditScreenViewModel.onHostShownAgain(PictureEditContext.ONBOARDING)
        }
    }
}
