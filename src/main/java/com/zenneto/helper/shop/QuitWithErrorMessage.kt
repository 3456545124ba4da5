/*
 * Aborts the contextual shop by dismissing its sheet on the shared ContextualShopHelper activity,
 * when one is set, and always shows a generic error notification.
 */
package com.zenneto.helper.shop

import com.adopteunmec.androidbr.R
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.shop.ContextualShopBSD

fun quitWithErrorMessage() {
    ContextualShopHelper.mActivity?.bsdManager?.getBSD<ContextualShopBSD>(BaseBSD.Companion.BSDType.SHOP)?.dismiss()
    NotificationHelper.displayNotification(R.string.error)
}
