/*
 * Dismisses the contextual shop sheet on the given activity, if it is shown, and opens the full
 * shop with the FORCE_SHOP buy source.
 */
package com.zenneto.helper.shop

import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.shop.ContextualShopBSD

fun quitBSDShopAndGoToNormalShop(activity: LoggedActivity) {
    activity.bsdManager?.getBSD<ContextualShopBSD>(BaseBSD.Companion.BSDType.SHOP)?.dismiss()
    activity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)
}
