/*
 * Checks whether the cached account may hold a store subscription the server has not been told
 * about and, if so, connects the billing client, queries subscription purchases, loads product
 * details for each candidate and hands them to BillingHelper.sendPurchaseInfo for verification and
 * account update. The activity is the only state kept, held weakly, and every shop lookup goes
 * through it. needCheckSubscription must run first, because it stores the activity and starts the
 * chain; setup failures, disconnects, empty results and acknowledgements all end in
 * reinitShopView, which reloads a visible shop fragment.
 */
package com.talravan.helper.shop

import com.talravan.data.account.AccountCache
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.shop.CleanProductDetails
import com.talravan.helper.FragmentHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.shop.ShopFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.lang.ref.WeakReference

object ClaimPurchaseHelper : BillingInterface {

    /**
     * Held weakly so this singleton does not keep a finished activity in memory.
     */
    private var mActivityRef: WeakReference<LoggedActivity>? = null

    /**
     * Yields null once the activity is collected or destroyed, which turns every shop lookup below
     * into a no-op.
     */
    var mActivity: LoggedActivity?
        get() = mActivityRef?.get()?.takeIf { !it.isDestroyed }
        set(value) {
            mActivityRef = value?.let { WeakReference(it) }
        }

    /**
     * Returns false without touching billing when the cached account has no subscription data, or
     * has hasSub true with an expiration. In any other case, including no cached account at all,
     * billing setup starts and true is returned.
     */
    fun needCheckSubscription(mActivity: LoggedActivity): Boolean {
        this.mActivity = mActivity
        val account = AccountCache.get()
        if (account != null) {
            if (account.subscription == null) return false
            if (account.subscription?.hasSub == true && account.subscription?.subExpiration != null) return false
        }
        initBillingClient(mActivity)
        return true
    }

    //Billing client setup
    private fun initBillingClient(activity: LoggedActivity) {
        // The first callback receives the setup result and the second runs on disconnect. Since a
        // disconnect carries no response code, -1 is reported for it.
        BillingHelper.initBillingClient(activity, this, {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                checkUnclaimedSubscription()
            } else {
                reinitShopView()
                BillingHelper.sendErrorEvent(it.responseCode, BillingHelper.ShopType.RENEW, BillingHelper.ErrorLocation.INIT_BILLING_CLIENT)
            }
        }, {
            reinitShopView()
            BillingHelper.sendErrorEvent(-1, BillingHelper.ShopType.RENEW, BillingHelper.ErrorLocation.BILLING_CLIENT_DISCONNECTED)
        })
    }

    fun checkUnclaimedSubscription() {
        BillingHelper.queryPurchases(BillingClient.ProductType.SUBS) { purchases ->
            val mPurchases: MutableList<Purchase> = ArrayList()
            for (purchase in purchases) {
                // A purchase is skipped only when it is both non-renewing and already
                // acknowledged. An auto-renewing purchase is kept even if acknowledged, and any
                // unacknowledged one is kept too.
                if (!purchase.isAutoRenewing && purchase.isAcknowledged) continue
                mPurchases.add(purchase)
            }
            if (mPurchases.isNotEmpty()) {
                // Each kept purchase starts its own product query and send, so two kept purchases
                // lead to two independent sendPurchaseInfo calls.
                for (purchase in mPurchases) {
                    getProducts(purchase)
                }
            } else {
                reinitShopView()
            }
        }
    }

    fun getProducts(purchase: Purchase) {
        // The shop fragment is looked up now, before the asynchronous query, and the same
        // reference is used in every later callback.
        val shop = mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }
        BillingHelper.getProducts(purchase, productType = BillingClient.ProductType.SUBS, onQueryResult = { responseCode, productDetailsList ->
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // Only the first product detail is used. If it is missing or fails isValid, null
                // is passed on as inApp.
                val inApp = productDetailsList?.firstOrNull()?.let { productDetails ->
                    CleanProductDetails(productDetails).takeIf { it.isValid() }
                }
                // 2 is the context value forwarded to the confirmed-purchase event.
                sendPurchaseInfo(purchase, inApp, shop, 2)
            } else {
                reinitShopView()
                BillingHelper.sendErrorEvent(responseCode, BillingHelper.ShopType.RENEW, BillingHelper.ErrorLocation.GOT_PRODUCTS)
            }
        })
    }

    fun sendPurchaseInfo(purchase: Purchase, inApp: CleanProductDetails?, shop: ShopFragment?, context: Int) {
        BillingHelper.sendPurchaseInfo(purchase, inApp, this, {
            // On put account error
            if (shop?.restoreDialogProgress != null && shop.restoreDialogProgress!!.isVisible) {
                shop.restoreDialogProgress?.dismissAllowingStateLoss()
            }
        }, { transactionId, details -> //On verification success
            if (details != null) {
                // The confirmed event is sent only when product details came back with the
                // verification.
                GTMEventHelper.sendPurchaseConfirmedEvent(purchase, details, true, transactionId?.toString(), context)
            }
        }, { response -> //On put account success
            if (shop != null) {
                shop.paid = true
                NotificationHelper.displayNotification(response.body() as ApiReturnDto?)
            }
        }, {
            if (shop != null && shop.isVisible) {
                shop.reloadShop()
            }
        }, BiTrackerHelper.BuySourceType.RENEW, BiTrackerHelper.BuySourceValue.AUTO)
    }

    /**
     * The shop is reloaded whatever the acknowledgement result code is.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        reinitShopView()
    }

    fun reinitShopView() {
        // Lookup and reload run on the main dispatcher so this can be called from billing
        // callbacks on any thread.
        CoroutineScope(Dispatchers.Main).launch {
            val shop = mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }
            if (shop != null && shop.isVisible) {
                shop.reloadShop()
            }
        }
    }

    /**
     * Consume and purchase-update events need no handling here.
     */
    override fun onConsumeResponse(billingResult: BillingResult, s: String) {}
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {}
}
