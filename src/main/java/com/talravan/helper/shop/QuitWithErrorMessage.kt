/*
 * Closes the contextual shop sheet, if the activity and sheet exist, and shows a generic error
 * notification.
 */
package com.talravan.helper.shop

import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.shop.ContextualShopBSD

internal fun ContextualShopHelper.quitWithErrorMessage() {
    (mActivity?.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.dismiss()
    NotificationHelper.displayNotification(R.string.error)
}
