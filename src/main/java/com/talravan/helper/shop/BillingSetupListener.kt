/*
 * Adapts the billing client's connection callbacks to two lambdas; when setup finishes, it also
 * asks the shared client to show transactional in-app messages over the given activity.
 */
package com.talravan.helper.shop

import com.talravan.ui.LoggedActivity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams

class BillingSetupListener(
    val billingSetupFinished: ((BillingResult) -> Unit),
    val activity: LoggedActivity,
    val billingServiceDisconnected: (() -> Unit)
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingSetupFinished.invoke(billingResult)
        // Runs after the caller's lambda, whatever the result code, and does nothing when the
        // shared client is null.
        BillingHelper.billingClient?.showInAppMessages(activity, InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL).build()) { }
    }

    override fun onBillingServiceDisconnected() {
        billingServiceDisconnected.invoke()
    }
}
