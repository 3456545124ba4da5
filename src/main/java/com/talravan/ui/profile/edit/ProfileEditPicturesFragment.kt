/*
 * Hosts the Compose screen for editing profile pictures, without a toolbar or bottom navigation.
 * The screen reads a picture-edit view model scoped to the activity and sends each action to a
 * lazily built action player, which needs mActivity, set in onCreateView, before its first use.
 */
package com.talravan.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseSubFragment
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.edit.PictureEditActionPlayer
import com.talravan.ui.picture.edit.PictureEditContext
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.profile.edit.composable.ProfileEditPicturesScreen

class ProfileEditPicturesFragment : BaseSubFragment() {

    lateinit var mActivity: LoggedActivity
    private val pictureEditScreenViewModel: PictureEditScreenViewModel by activityViewModels()
    /**
     * Built on first access, which happens during composition after mActivity is assigned. A
     * configuration error navigates back only while the fragment is not hidden.
     */
    private val actionPlayer by lazy {
        PictureEditActionPlayer(
            activity = mActivity,
            fragment = this,
            fromTag = "Pictures_Edit",
            viewModel = pictureEditScreenViewModel,
            onConfigurationError = { if (!isHidden) mActivity.onBackPressedDispatcher.onBackPressed() },
        )
    }

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(needToolbar = false, needBottomNavigation = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the fragment is detached or if the host is not a LoggedActivity.
        mActivity = activity!! as LoggedActivity
        return edgeToEdgeComposeView {
            TalravanTheme {
                ProfileEditPicturesScreen(
                    model = pictureEditScreenViewModel,
                    onBackClick = { mActivity.onBackPressedDispatcher.onBackPressed() },
                    onAction = actionPlayer::play,
                )
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Calls that do not come from view creation tell the shared view model that its host is
        // shown again.
        if (!fromViewCreated) {
            pictureEditScreenViewModel.onHostShownAgain(PictureEditContext.PROFILE_EDIT)
        }
    }
}
