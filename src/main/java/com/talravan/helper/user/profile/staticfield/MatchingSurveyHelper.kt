/*
 * Shows the matching survey bottom sheet and, when it is dismissed, refreshes the screens that
 * depend on survey answers: the profile fragment if visible, any swipe fragment's cards, and then,
 * after the user repository's cache timers are reset, the swipe deck when a swipe fragment is the
 * first visible one.
 */
package com.talravan.helper.user.profile.staticfield

import androidx.lifecycle.lifecycleScope
import com.talravan.data.user.UserRepository
import com.talravan.helper.FragmentHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.show
import com.talravan.ui.profile.MyProfileFragment
import com.talravan.ui.survey.MatchingSurveyBSD
import com.talravan.ui.swipe.SwipeFragment
import kotlinx.coroutines.launch

object MatchingSurveyHelper {
    fun openMatchingSurveyBSD(activity: LoggedActivity?, userId: String? = null) {
        // A null activity means no sheet is shown and no listener is registered.
        activity?.let {
            MatchingSurveyBSD(object : BaseBSD.BSDBaseListener {
                override fun onDismissListener() {
                    val myProfile = FragmentHelper.findFragment(activity, "My_Profile") as MyProfileFragment?
                    if (myProfile?.isVisible == true) {
                        myProfile.refreshProfile()
                    }

                    val swipe = FragmentHelper.findFragmentStartingWithTag(activity, "Swipe") as SwipeFragment?
                    swipe?.refreshCardsUi()

                    // Runs in the activity's lifecycle scope, so the reset and refresh are
                    // cancelled if the activity is destroyed first; userId defaults to null and is
                    // passed on unchanged.
                    activity.lifecycleScope.launch {
                        val userRepository = UserRepository.getUserRepository(it)
                        userRepository.resetCacheTimers(userId)
                        (FragmentHelper.getFirstVisibleFragment(activity) as? SwipeFragment)?.refreshSwipe()
                    }
                }
            }).show(it)
        }
    }
}
