/*
 * Bundles the three billing client callbacks (purchase updates, consume results and acknowledge
 * results) into one listener type.
 */
package com.talravan.helper.shop

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

interface BillingInterface: PurchasesUpdatedListener, ConsumeResponseListener,
    AcknowledgePurchaseResponseListener {
}
