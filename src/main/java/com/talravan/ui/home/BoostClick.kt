/*
 * Handles a tap on the boost button from HomeFragment: it closes the search keyboard, rate-limits
 * the action, asks for an account refresh when the cached subscription cannot boost, then hands
 * the view model's boost to BoostHelper and logs the click. A missing account counts as unable to
 * boost, because the check compares with true.
 */
package com.talravan.ui.home

import com.talravan.data.account.AccountEntity
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.boost.BoostHelper
import com.talravan.helper.tracking.bi.BiHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.delay

suspend fun HomeFragment.boostClick() {
    // Close search keyboard if opened
    if (KeyboardHelper.isKeyboardOpen(mActivity)) {
        KeyboardHelper.closeKeyboard(bind.searchBar)
        // Gives the keyboard time to close before the steps below run.
        delay(100)
    }
    // When blockButton returns false for the "BOOST" key, nothing below runs, and no tracking
    // event is logged either.
    if (!ActionLimiterHelper.blockButton("BOOST")) return

    // Check if boost is possible
    if ((homeScreenViewModel.data?.account?.data?.value as AccountEntity?)?.subscription?.canBoost() != true) {
        // When boost is not available, refresh account
        homeScreenViewModel.data?.account?.getAccount(true, true, true, true, false)
    }

    // Launch boost
    val boost = homeScreenViewModel.getBoost()
    BoostHelper.setActionOnClick(
        fragment = this,
        buySource = BiTrackerHelper.BuySourceValue.BOOST_ICON,
        boost = boost,
    )

    // Track "boost_click"
    BiHelper.logBoostEvent(
        origin = BiHelper.BoostActionOrigin.BOOST_CLICK,
        account = homeScreenViewModel.data?.account?.data?.value as AccountEntity?,
    )
}
