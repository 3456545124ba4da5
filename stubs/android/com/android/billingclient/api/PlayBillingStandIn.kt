// Stand-in for Google Play's billing service, which cannot be had here (no Play Store to bind to):
// a plain BillingClient that the host hands the app in place of the library's own (the tests' and
// the start's Robolectric shadow of BillingClient.Builder.build(), com.talravan.testing). It connects
// at once, knows the products of its catalogue below (the ids the backend stand-in sells, its costs
// read as euro cents), answers a query with the asked products it knows, and holds no purchase. It
// takes no payment: every purchase flow ends unpaid (BILLING_UNAVAILABLE, also sent to the purchases
// listener, as the library does with a failed flow). It sits in the library's package to build
// ProductDetails from the store's JSON and to read the asked products through the accessors the
// library's own client reads QueryProductDetailsParams with (zza(): products; Product.zza(): id,
// zzb(): type), as the params have no other getters.
package com.android.billingclient.api

import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

class PlayBillingStandIn(private val listener: PurchasesUpdatedListener?) : BillingClient() {

    companion object {
        /** Product id, type, price in euro cents. */
        private val catalogue = listOf(
            Triple("sub_1_month", BillingClient.ProductType.SUBS, 4990), Triple("sub_3_months", BillingClient.ProductType.SUBS, 9990),
            Triple("pass_1_week", BillingClient.ProductType.INAPP, 1990),
            Triple("charms_10", BillingClient.ProductType.INAPP, 990), Triple("charms_30", BillingClient.ProductType.INAPP, 2490),
            Triple("boost_1", BillingClient.ProductType.INAPP, 790), Triple("boost_5", BillingClient.ProductType.INAPP, 2950),
        )
    }

    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private fun details(id: String, type: String, cents: Int): ProductDetails {
        val price = JSONObject().put("priceAmountMicros", cents * 10_000L).put("priceCurrencyCode", "EUR")
            .put("formattedPrice", "€%d.%02d".format(cents / 100, cents % 100))
        val json = JSONObject().put("productId", id).put("type", type).put("title", id).put("name", id).put("description", id)
        if (type == BillingClient.ProductType.SUBS) {
            price.put("billingPeriod", "P1M").put("recurrenceMode", ProductDetails.RecurrenceMode.INFINITE_RECURRING)
            json.put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("basePlanId", "base")
                .put("offerIdToken", "$id-base").put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(price))))
        } else {
            json.put("oneTimePurchaseOfferDetails", price)
        }
        return ProductDetails(json.toString())
    }

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        main.post { listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        connected = false
    }

    override fun isReady() = connected

    override fun getConnectionState() = if (connected) BillingClient.ConnectionState.CONNECTED else BillingClient.ConnectionState.CLOSED

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val asked = params.zza().filterIsInstance<QueryProductDetailsParams.Product>().map { it.zza() to it.zzb() }
        val list = catalogue.filter { (id, type) -> (id to type) in asked }.map { (id, type, cents) -> details(id, type, cents) }
        main.post { listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK), QueryProductDetailsResult.create(list, emptyList())) }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        main.post { listener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), emptyList()) }
    }

    override fun launchBillingFlow(activity: android.app.Activity, params: BillingFlowParams): BillingResult {
        val unpaid = result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be taken here (Play Billing stand-in)")
        main.post { listener?.onPurchasesUpdated(unpaid, null) }
        return unpaid
    }

    /**
     * Acknowledging and consuming always answer ITEM_NOT_OWNED here, since no purchase is ever
     * held; the library sends the token to Google Play and answers OK for a purchase the user
     * owns.
     */
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)) }
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post { listener.onConsumeResponse(result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED), "") }
    }

    override fun showInAppMessages(activity: android.app.Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult {
        // This always answers NO_ACTION_NEEDED here, whereas the library may show Google Play's
        // in-app message and report what the user did.
        main.post { listener.onInAppMessageResponse(InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)) }
        return result(BillingClient.BillingResponseCode.OK)
    }

    // Not called by the app.
    override fun isFeatureSupported(feature: String) = result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
    /**
     * These throw UnsupportedOperationException here, whereas the library answers through the
     * listener or a returned BillingResult.
     */
    override fun showAlternativeBillingOnlyInformationDialog(activity: android.app.Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = unused()
    override fun showExternalOfferInformationDialog(activity: android.app.Activity, listener: ExternalOfferInformationDialogListener): BillingResult = unused()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) { unused() }
    override fun createBillingProgramReportingDetailsAsync(params: BillingProgramReportingDetailsParams, listener: BillingProgramReportingDetailsListener) { unused() }
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) { unused() }
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) { unused() }
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) { unused() }
    override fun isBillingProgramAvailableAsync(program: Int, listener: BillingProgramAvailabilityListener) { unused() }
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) { unused() }
    override fun launchExternalLink(activity: android.app.Activity, params: LaunchExternalLinkParams, listener: LaunchExternalLinkResponseListener) { unused() }

    private fun unused(): Nothing = throw UnsupportedOperationException("not offered by the Play Billing stand-in")
}
