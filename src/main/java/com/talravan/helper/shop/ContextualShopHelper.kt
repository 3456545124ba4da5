/*
 * Drives the contextual shop sheet. fetchProducts asks the server for the shop's products.
 * initBillingClient connects to the store and, once connected, getProducts fetches the store
 * details for the current type and refreshes the sheet. The buy goes through launchPurchaseFlow.
 * As the billing listener, this object sends each purchase to the server and finishes the purchase
 * once the store acknowledges or consumes it. All state lives in this object's fields, so a later
 * sheet reuses and overwrites what the previous one stored.
 */
package com.talravan.helper.shop

import com.talravan.App
import com.talravan.R
import com.talravan.data.boost.BoostDurationEntity
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.TimestampHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.network.apiCall.ApiCall
import com.talravan.network.apiCallback.BaseCallback
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.shop.ContextualShopBSD
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Callback

/**
 * Billing listener of the contextual shop sheet: loads the products of one shop type, their store
 * details, and runs the purchase of the product selected in the sheet.
 */
object ContextualShopHelper : BillingInterface {

    /**
     * Each type gives the sheet's title and, through getDescription, its text; SUB has no
     * description.
     */
    enum class ContextualShopType(val titleResId: Int) {
        CHARM(R.string.charm_shop_title),
        BOOST(R.string.boost_title),
        SUB(R.string.sub_title_bsd);

        /**
         * The boost description gives the duration of one boost.
         */
        fun getDescription(durations: List<BoostDurationEntity>?): String? = when (this) {
            CHARM -> App.getString(R.string.charm_shop_description)
            BOOST -> App.getString(
                R.string.boost_shop_description,
                TimestampHelper.getHourOrMinutesFromSecondTtl(durations?.firstOrNull()?.ttl?.toLong())
            )
            SUB -> null
        }
    }

    /**
     * Activity of the last fetchProducts or initBillingClient call, used to reach the sheet and
     * the view model.
     */
    var mActivity: LoggedActivity? = null
    var mContextualShopType: ContextualShopType? = null
    var mSourceValue: BiTrackerHelper.BaseSourceValue? = null
    /**
     * Store details for each product type. Null means they have not been fetched yet, which
     * isTypedProductsDetailsStored relies on.
     */
    var mInventoryInapps: List<ProductDetails>? = null
    var mInventorySubs: List<ProductDetails>? = null

    /**
     * Set once the server accepted a purchase, until it is acknowledged or consumed.
     */
    var paid: Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun fetchProducts(activity: LoggedActivity, type: ContextualShopType, value: BiTrackerHelper.BaseSourceValue) {
        mActivity = activity
        // The cast lets the typed products callback go into BaseCallback, which takes
        // Callback<Any?>.
        ApiCall.getInapp(BaseCallback(activity, ContextualShopProductsInfoCallback(type, activity, value) as Callback<Any?>))
    }

    fun initBillingClient(activity: LoggedActivity) {
        mActivity = activity
        BillingHelper.initBillingClient(activity, this, { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                getProducts()
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    quitWithErrorMessage()
                    BillingHelper.sendErrorEvent(billingResult.responseCode, BillingHelper.ShopType.CONTEXTUAL_SHOP, BillingHelper.ErrorLocation.INIT_BILLING_CLIENT)
                }
            }
        }, {
            // A lost connection also quits with an error message and is logged with -1, because no
            // billing code comes with it.
            CoroutineScope(Dispatchers.Main).launch {
                quitWithErrorMessage()
                BillingHelper.sendErrorEvent(-1, BillingHelper.ShopType.CONTEXTUAL_SHOP, BillingHelper.ErrorLocation.BILLING_CLIENT_DISCONNECTED)
            }
        })
    }

    /**
     * Subscriptions are store "subs" products, every other shop type sells "inapp" products; once
     * stored, the sheet is updated.
     */
    fun getProducts() {
        // The type is read once, before the query, so the answer is stored in the list for the
        // type that was asked for.
        val isSub = mContextualShopType == ContextualShopType.SUB
        val productType = if (isSub) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        BillingHelper.getProducts(inapp = ContextualShopBSDHelper.mInApp, productType = productType, onQueryResult = { responseCode, inventory ->
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // orEmpty stores an empty list rather than null, so even an empty answer counts as
                // fetched.
                if (isSub) mInventorySubs = inventory.orEmpty() else mInventoryInapps = inventory.orEmpty()
                (mActivity?.bsdManager?.getBSD(BaseBSD.Companion.BSDType.SHOP) as ContextualShopBSD?)?.updateShopUi()
            } else {
                quitWithErrorMessage()
                BillingHelper.sendErrorEvent(responseCode, BillingHelper.ShopType.CONTEXTUAL_SHOP, BillingHelper.ErrorLocation.GOT_PRODUCTS)
            }
        }, sourceValue = mSourceValue)
    }

    fun isTypedProductsDetailsStored(type: ContextualShopType): Boolean {
        return if (type == ContextualShopType.SUB) mInventorySubs != null else mInventoryInapps != null
    }

    fun launchPurchaseFlow() {
        BillingHelper.launchPurchaseFlow(ContextualShopBSDHelper.mInApp?.selectedProduct)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase in the list is sent to the server on its own.
            for (purchase in purchases) {
                sendPurchaseInfo(purchase)
            }
        } else {
            // The buy button is given back, so the purchase can be tried again from the sheet.
            ActionLimiterHelper.releaseButton("SHOP_CONTEXTUAL_BUY")
            BillingHelper.handleErrorOnPurchasesUpdated(
                billingResult,
                BillingHelper.ShopType.CONTEXTUAL_SHOP,
                ContextualShopBSDHelper.mInApp?.selectedProduct,
                mSourceValue
            )
        }
    }

    fun sendPurchaseInfo(purchase: Purchase) {
        // The product is looked up by the purchase's first product id. If the sheet no longer
        // holds that product, the details passed on are null.
        val product = ContextualShopBSDHelper.mInApp?.getInappProduct(purchase.products[0])
        BillingHelper.sendPurchaseInfo(
            purchase,
            product?.cleanProductDetails,
            this,
            null,
            { transactionId, cleanProductDetails ->
                if (cleanProductDetails != null && product != null) {
                    // The confirmed-purchase event needs both the details and the product type, so
                    // it is skipped when either is missing. It is sent as a new purchase, not a
                    // lifetime one.
                    GTMEventHelper.sendPurchaseConfirmedEvent(purchase, cleanProductDetails, false, transactionId?.toString(), product.type)
                }
            },
            { response ->
                paid = true
                NotificationHelper.displayNotification(response.body())
            },
            { quitWithErrorMessage() },
            BiTrackerHelper.BuySourceType.SHOP,
            mSourceValue ?: BiTrackerHelper.BuySourceValue.DEFAULT
        )
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // The result code is not checked: any consume or acknowledge answer ends the purchase, in
        // the same way for both kinds.
        onPurchaseFinished()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        onPurchaseFinished()
    }

    private fun onPurchaseFinished() {
        // These steps run on the main dispatcher in this order: paid is cleared before
        // finishPurchase runs and the promos are reloaded.
        CoroutineScope(Dispatchers.Main).launch {
            paid = false
            finishPurchase()
            mActivity?.loggedViewModel?.getInappPromos(true)
        }
    }
}
