/*
 * Shows a user's magic-mode profile in a bottom sheet, built from a Compose screen. The user id
 * comes from newInstance and is kept in the saved instance state. Once the view exists, the sheet
 * loads that user through UserRepository and passes the result to the screen's view model. If no
 * user is found, it shows an error and closes. It pauses the swipe cards' animation while open and
 * restarts it on dismiss.
 */
package com.talravan.ui.reward.magicmode.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talravan.R
import com.talravan.data.user.UserRepository
import com.talravan.helper.FragmentHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.user.profile.staticfield.MatchingSurveyHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.profile.MagicModeProfileScreenViewModel
import com.talravan.ui.reward.magicmode.profile.composable.MagicModeProfileScreen
import com.talravan.ui.swipe.SwipeFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBSD::class)
class MagicModeProfileBSD : Hilt_MagicModeProfileBSD() {

    /**
     * Used both to load the user and to open the matching survey for that same user.
     */
    private var userId: String? = null

    override val bsdType: BSDType = BSDType.MAGIC_MODE_PROFILE

    private val magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel by viewModels()

    private lateinit var mActivity: LoggedActivity

    /**
     * Both callbacks close the sheet, and the survey one opens the matching survey first.
     */
    override val content: @Composable () -> Unit = {
        MagicModeProfileScreen(
            model = magicModeProfileScreenViewModel,
            onSurveyClick = {
                MatchingSurveyHelper.openMatchingSurveyBSD(mActivity, userId)
                dismiss()
            },
            onCountdownEnd = {
                dismiss()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host is not a LoggedActivity; mActivity is later needed by
        // onDismiss and the survey callback.
        mActivity = activity as LoggedActivity

        // The id is replaced only when the key exists, so a value set by newInstance survives a
        // fresh start.
        savedInstanceState?.let {
            if (it.containsKey(SAVEINSTANCE_USER_ID)) {
                userId = it.getString(SAVEINSTANCE_USER_ID)
            }
        }

        initData()

        super.onViewCreated(view, savedInstanceState)

        // Pause the swipe cards while the sheet is shown
        val swipeFragment = FragmentHelper.findFragmentStartingWithTag(mActivity, "Swipe") as SwipeFragment?
        swipeFragment?.stopCardAnimation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        userId?.let {
            outState.putString(SAVEINSTANCE_USER_ID, it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Undoes the pause from onViewCreated; the lookup is by tag prefix and yields null when no
        // swipe screen is present.
        val swipeFragment = FragmentHelper.findFragmentStartingWithTag(mActivity, "Swipe") as SwipeFragment?
        swipeFragment?.reInitCardAnimation()
    }

    private fun initData() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the load is cancelled if the fragment's lifecycle ends
            // first.
            val user = UserRepository.getUserRepository(requireContext()).get(userId)
            if (user != null) {
                magicModeProfileScreenViewModel.magicModeProfileDataViewModel.userDataViewModel.setUser(user)
            } else {
                NotificationHelper.displayNotification(R.string.error)
                // The allowing-state-loss form avoids an exception if the load finishes after the
                // state has been saved.
                dismissAllowingStateLoss()
            }

        }
    }

    companion object {

        private const val SAVEINSTANCE_USER_ID = "SAVEINSTANCE_USER_ID"

        fun newInstance(userId: String): MagicModeProfileBSD {
            val magicModeProfileBSD = MagicModeProfileBSD()
            magicModeProfileBSD.userId = userId
            return magicModeProfileBSD
        }
    }
}
