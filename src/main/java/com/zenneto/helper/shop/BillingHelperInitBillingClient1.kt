/*
 * Builds a Play Billing connection listener that relays setup results and disconnections to the
 * given callbacks. After the setup callback runs, the shared billing client, when not null, is
 * asked to show in-app messages of category 2 on the activity.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.zenneto.ui.LoggedActivity

fun connectionSetup(billingSetupFinished: (billingResult: BillingResult) -> Unit, activity: LoggedActivity, billingServiceDisconnected: () -> Unit): BillingClientStateListener =
    object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            billingSetupFinished(billingResult)
            BillingHelper.billingClient?.showInAppMessages(
                activity,
                InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(2).build()
            ) { }
        }

        override fun onBillingServiceDisconnected() {
            billingServiceDisconnected()
        }
    }
