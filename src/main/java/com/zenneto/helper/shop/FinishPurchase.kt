/*
 * Ends a contextual purchase on the activity held in ContextualShopHelper, with each step skipped
 * when no activity is set: it dismisses the shop sheet, may start a boost, then refreshes the
 * title of a visible swipe screen.
 */
package com.zenneto.helper.shop

import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.boost.BoostHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.swipe.SwipeFragment
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.shop.ContextualShopBSD

/**
 * The function that will be called to finish the purchase.
 */

fun finishPurchase() {
    ContextualShopHelper.mActivity?.bsdManager?.getBSD<ContextualShopBSD>(BaseBSD.Companion.BSDType.SHOP)?.dismiss()

    // A boost starts automatically only after a purchase from the boost shop, and only while the
    // boost state is still NOT_ACTIVATE.
    if (ContextualShopHelper.mContextualShopType == ContextualShopHelper.ContextualShopType.BOOST && BoostHelper.state == BoostHelper.BoostState.NOT_ACTIVATE) {
        ContextualShopHelper.mActivity?.boost(TrackerHelper.BuySourceValue.BOOST_AFTER_PURCHASE)
    }

    ContextualShopHelper.mActivity?.let {
        val swipeFragment = FragmentHelper.getFirstVisibleFragment(it) as? SwipeFragment
        swipeFragment?.setTitle()
    }

}
