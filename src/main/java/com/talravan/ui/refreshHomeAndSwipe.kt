/*
 * Resets the magic reward progress, then redraws the Home fragment's magic-mode action if that
 * fragment is found. Finally it refreshes the first visible fragment when that fragment is a
 * SwipeFragment.
 */
package com.talravan.ui

import androidx.core.view.isVisible
import com.talravan.helper.FragmentHelper
import com.talravan.helper.MagicModeHelper
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.swipe.SwipeFragment

suspend fun refreshHomeAndSwipe(loggedActivity: LoggedActivity) {
    // force refresh to show the home counter reset!
    loggedActivity.loggedViewModel.resetMagicRewardProgress()
    (FragmentHelper.findFragment(loggedActivity, "Home") as HomeFragment?)?.let {
        // getMagicReward runs only after the reset call has finished, and the fourth argument is
        // true when the home counter is hidden.
        MagicModeHelper.setActionByState(
            loggedActivity,
            it.bind,
            loggedActivity.loggedViewModel.getMagicReward(),
            !it.bind.homeMagicmodeCounter.isVisible,
            force = true
        )
    }
    (FragmentHelper.getFirstVisibleFragment(loggedActivity) as? SwipeFragment)?.refreshSwipe(true)
}
