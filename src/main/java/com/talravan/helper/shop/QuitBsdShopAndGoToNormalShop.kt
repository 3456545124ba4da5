/*
 * Dismisses the contextual shop sheet if it is open and opens the regular shop instead, tagging
 * the visit with the forced-shop source.
 */
package com.talravan.helper.shop

import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.shop.ContextualShopBSD

internal fun ContextualShopHelper.quitBSDShopAndGoToNormalShop(activity: LoggedActivity) {
    (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.dismiss()
    activity.toShop(BiTrackerHelper.BuySourceValue.FORCE_SHOP)
}
