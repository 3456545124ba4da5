/*
 * A Robolectric shadow that replaces two methods of BillingClient.Builder. setListener keeps the
 * purchases listener on the shadow and returns the real builder, so chained calls keep working.
 * build returns a PlayBillingStandIn holding that listener.
 */
package com.talravan.testing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayBillingStandIn
import com.android.billingclient.api.PurchasesUpdatedListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host's Play Store: the app builds the library's own client (BillingClient.newBuilder), and
 * here, with no Play Store to bind to, its builder hands out the Play Billing stand-in
 * (stubs/android) with the app's purchases listener. Registered for every test and the start in
 * robolectric.properties; Robolectric instruments this builder class as the shadow's target.
 */
@Implements(BillingClient.Builder::class, isInAndroidSdk = false)
class ShadowBillingClientBuilder {
    /**
     * Robolectric injects the real builder here; setListener returns it so the app's builder chain
     * continues.
     */
    @RealObject
    private lateinit var builder: BillingClient.Builder
    /**
     * This stays null until setListener runs, and build passes on whatever it holds, so a client
     * built without a listener receives null.
     */
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder = builder.also { this.listener = listener }

    @Implementation
    fun build(): BillingClient = PlayBillingStandIn(listener)
}
