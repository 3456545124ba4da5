package com.zenneto.helper.shop

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/** Groups the Play Billing listeners used along a purchase flow. */
interface BillingInterface : PurchasesUpdatedListener, ConsumeResponseListener,
    AcknowledgePurchaseResponseListener
