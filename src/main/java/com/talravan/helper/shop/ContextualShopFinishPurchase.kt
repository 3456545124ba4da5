/*
 * Closes the contextual shop sheet after a purchase. For a boost purchase, it also activates the
 * boost from the home screen when the boost is not active yet. Other shop types stop after the
 * sheet is dismissed.
 */
package com.talravan.helper.shop

import com.talravan.helper.FragmentHelper
import com.talravan.helper.boost.BoostHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.shop.ContextualShopBSD

internal suspend fun ContextualShopHelper.finishPurchase() {
    (mActivity?.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.dismiss()

    when (mContextualShopType) {
        ContextualShopHelper.ContextualShopType.BOOST -> {
            val boost = mActivity?.loggedViewModel?.getBoost()
            if (BoostHelper.getState(boost) == BoostHelper.BoostState.NOT_ACTIVATE) {
                // Stops without activating if the activity is gone. The home fragment is looked up
                // by its "Home" tag and may be absent.
                val fragment = FragmentHelper.findFragment(mActivity ?: return, "Home") as HomeFragment?
                fragment?.activateBoost(BiTrackerHelper.BuySourceValue.BOOST_AFTER_PURCHASE)
            }
        }
        else -> return
    }
}
