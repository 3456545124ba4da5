/*
 * Wraps one shared Play Billing client, and initBillingClient must run first: every other call
 * goes through billingClient and does nothing while it is null. Product details are queried and
 * handed to the caller on the main dispatcher. launchPurchaseFlow opens the store sheet from the
 * stored activity, and the listener passed at init receives the result. A successful purchase is
 * sent to the server with sendPurchaseInfo, after which acknowledgeOrConsumePurchase closes it
 * with the store. Failures are shown to the user and logged through sendErrorEvent.
 */
package com.talravan.helper.shop

import androidx.fragment.app.FragmentActivity
import com.talravan.R
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.shop.CleanProductDetails
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.notification.push.crm.ShopLocalPushNotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.apiCall.ApiCall
import com.talravan.network.apiCallback.BaseCallback
import com.talravan.ui.LoggedActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Callback
import retrofit2.Response

/**
 * Play Billing client shared by the shop screen, the contextual shop sheet and the claim of
 * unacknowledged subscriptions; each of them passes its own BillingInterface as purchase listener.
 */
object BillingHelper {

    /**
     * Tells which shop flow a failure came from; it is only used in the logged error message.
     */
    enum class ShopType {
        SHOP,
        CONTEXTUAL_SHOP,
        RENEW,
    }

    /**
     * Tells the step at which a failure happened; it is also only used in the logged error
     * message.
     */
    enum class ErrorLocation {
        INIT_BILLING_CLIENT,
        BILLING_CLIENT_DISCONNECTED,
        GOT_PRODUCTS,
        PURCHASES_UPDATED,
        SEND_PURCHASE_INFO,
    }

    /**
     * Null until the first initBillingClient call, and every billing call here is skipped while it
     * is null.
     */
    var billingClient: BillingClient? = null

    /**
     * Activity of the last initBillingClient call: it launches the purchase flow and updates the
     * account once a purchase is verified.
     */
    var mActivity: LoggedActivity? = null

    /**
     * A new client is built on each call, so purchase updates go to the listener given last.
     */
    fun initBillingClient(
        activity: LoggedActivity,
        billingInterface: BillingInterface,
        onResponse: (BillingResult) -> Unit,
        onDisconnect: () -> Unit
    ) {
        mActivity = activity
        // The previous client is disconnected before it is replaced, so an older listener stops
        // getting purchase updates.
        billingClient?.endConnection()
        billingClient = BillingClient.newBuilder(activity)
            .setListener(billingInterface)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The setup result and any later disconnection are reported through the callbacks the
        // caller gave.
        billingClient?.startConnection(BillingSetupListener(onResponse, activity, onDisconnect))
    }

    /**
     * Queries the store details of the purchase's products, or else of the shop's products of the
     * given type (subscriptions are the type 2 products); with no product to ask for, an empty OK
     * result is given.
     */
    fun getProducts(
        purchase: Purchase? = null,
        inapp: Inapp? = null,
        productType: String,
        onQueryResult: (Int?, List<ProductDetails>?) -> Unit,
        sourceValue: BiTrackerHelper.BaseSourceValue? = null
    ) {
        // When a purchase is given, its own product ids take precedence over the shop list.
        val productIds: List<String> = if (purchase != null) {
            purchase.products
        } else {
            // When asking for subscriptions this keeps the type 2 products, and when asking for
            // one-time products it keeps all the others. For example, types 1, 2 and 3 give only
            // the type 2 product for SUBS, and the type 1 and 3 products for INAPP. Products with
            // a null id are dropped.
            inapp?.inapp
                ?.filter { (it.type == 2) == (productType == BillingClient.ProductType.SUBS) }
                ?.mapNotNull { it.id }
                ?: emptyList()
        }
        if (productIds.isEmpty()) {
            // Returning here avoids sending a query with an empty product list. A purchase that
            // has no product ids uses the Alt variant.
            if (purchase != null) EmptyProductsQueryAlt(onQueryResult).deliver()
            else EmptyProductsQuery(onQueryResult).deliver()
            return
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            })
            .build()
        // The store answers asynchronously, and no callback comes when there is no client.
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            CoroutineScope(Dispatchers.Main).launch {
                ProductsQueryResultHandler(onQueryResult, billingResult, productDetailsResult, sourceValue).deliver()
            }
        }
    }

    fun queryPurchases(productType: String, onQueryPurchasesAsync: (List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        // The billing result code is ignored here; only the list of purchases is passed on, on the
        // main dispatcher.
        billingClient?.queryPurchasesAsync(params) { _, list ->
            CoroutineScope(Dispatchers.Main).launch {
                PurchasesDelivery(onQueryPurchasesAsync, list).deliver()
            }
        }
    }

    /**
     * Nothing is launched for a product without store details. A subscription is bought with its
     * offer (free trial or intro price) when it has one, else with its base plan.
     */
    fun launchPurchaseFlow(inappProduct: InappProduct?) {
        val productDetails = inappProduct?.productDetails ?: return
        // Both the product details and the activity are needed, and if either is missing the call
        // returns without doing anything.
        val activity = mActivity ?: return
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.let { offers ->
            (offers.find { it.offerId != null } ?: offers.firstOrNull())?.let {
                productDetailsParams.setOfferToken(it.offerToken)
            }
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams.build()))
            .build()
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * A cancelled purchase leaves a basket-left reminder (unless the shop was opened from a shop
     * reminder); other failures show an error.
     */
    fun handleErrorOnPurchasesUpdated(
        billingResult: BillingResult,
        shopType: ShopType,
        selectedProduct: InappProduct?,
        sourceValue: BiTrackerHelper.BaseSourceValue?
    ) {
        // A cancellation shows nothing and logs no error; only the other codes are reported.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                if (ShopLocalPushNotificationHelper.needFutureShopLocalPushNotification(sourceValue)) {
                    ShopLocalPushNotificationHelper.setShopBasketLeftNotification(selectedProduct?.type, selectedProduct?.id)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                NotificationHelper.displayNotification(R.string.item_already_owned)
                sendErrorEvent(billingResult.responseCode, shopType, ErrorLocation.PURCHASES_UPDATED)
            }
            else -> {
                NotificationHelper.displayNotification(R.string.error)
                sendErrorEvent(billingResult.responseCode, shopType, ErrorLocation.PURCHASES_UPDATED)
            }
        }
    }

    /**
     * Sends the store receipt to the server; the purchase is acknowledged or consumed by
     * PurchaseInfoCallback once the server has recorded it.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendPurchaseInfo(
        purchase: Purchase,
        cleanProductDetails: CleanProductDetails?,
        listener: BillingInterface,
        onShopVisibility: (() -> Unit)?,
        onSendingEvent: ((Long?, CleanProductDetails?) -> Unit)?,
        onResponseAction: ((response: Response<ApiReturnDto>) -> Unit)?,
        onQuitView: () -> Unit,
        sourceType: BiTrackerHelper.BaseSourceType,
        sourceValue: BiTrackerHelper.BaseSourceValue
    ) {
        // The server verifies the purchase from the store's original JSON and its signature.
        val params = hashMapOf(
            "purchaseData" to purchase.originalJson,
            "signature" to purchase.signature
        )
        val callback = PurchaseInfoCallback(onShopVisibility, onSendingEvent, cleanProductDetails, onResponseAction, purchase, listener, onQuitView)
        // The cast lets the typed callback be passed as the Callback<Any?> that BaseCallback
        // takes. mActivity is the activity from the last initBillingClient call and may be null.
        ApiCall.sendPurchase(params, sourceType, sourceValue, BaseCallback(mActivity, callback as Callback<Any?>))
    }

    /**
     * Pending purchases are left as they are. One-time products are consumed so they can be bought
     * again; subscriptions (and purchases without details) are acknowledged.
     */
    fun acknowledgeOrConsumePurchase(
        purchase: Purchase,
        callerCleanProductDetails: CleanProductDetails?,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener,
        consumeResponseListener: ConsumeResponseListener
    ) {
        // A purchase not yet in the PURCHASED state returns here, so neither listener is called
        // for it.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // Only details whose type is INAPP lead to consuming; null details fall through to
        // acknowledging.
        if (callerCleanProductDetails?.type == BillingClient.ProductType.INAPP) {
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient?.consumeAsync(consumeParams, consumeResponseListener)
        } else {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient?.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener)
        }
    }

    /**
     * Logs a non-fatal exception whose message joins the step, the shop and the code, for example
     * "BillingHelper BILLING_CLIENT_DISCONNECTED: CONTEXTUAL_SHOP -1".
     */
    fun sendErrorEvent(responseCode: Int?, shopType: ShopType, errorLocation: ErrorLocation) {
        FirebaseCrashlyticsHelper.logError(
            DebugFeature.BILLING,
            this.toString(),
            Exception("BillingHelper $errorLocation: $shopType $responseCode")
        )
    }

    /**
     * Offers the Play services update (or repair) dialog when billing cannot work without it.
     */
    fun showGoogleServiceUpdateDialog(activity: FragmentActivity, shopType: ShopType) {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(activity)
        // Nothing happens when Play services are available or when the user cannot solve the
        // problem. Otherwise the dialog is shown and the Play services result is logged in place
        // of a billing code.
        if (result != ConnectionResult.SUCCESS && googleApi.isUserResolvableError(result)) {
            googleApi.getErrorDialog(activity, result, 9000)?.show()
            sendErrorEvent(result, shopType, ErrorLocation.INIT_BILLING_CLIENT)
        }
    }
}
