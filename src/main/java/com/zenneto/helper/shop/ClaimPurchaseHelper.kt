/*
 * Checks for a Play Store subscription that the backend has not yet recorded and sends it to the
 * backend. needCheckSubscription decides from the cached account whether to look. If so, it
 * connects BillingHelper, queries SUBS purchases, loads product details for each purchase kept and
 * hands each one to BillingHelper.sendPurchaseInfo. The activity is held only weakly and is read
 * again inside the async callbacks to find the "Shop" fragment. On any billing error, disconnect
 * or empty result, the flow ends in reinitShopView, which reloads a visible shop.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zenneto.data.account.AccountDao
import com.zenneto.data.shop.CleanProductDetails
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.shop.ShopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object ClaimPurchaseHelper: BillingInterface {

    /**
     *
     * Properties
     */
    private var mActivityRef: WeakReference<LoggedActivity>? = null

    /**
     * Resolves to null once the activity has been collected or destroyed, so late billing
     * callbacks find no fragment and skip their UI work instead of touching a dead activity.
     */
    var mActivity: LoggedActivity?
        get() = mActivityRef?.get()?.takeIf { !it.isDestroyed }
        private set(value) {
            mActivityRef = value?.let { WeakReference(it) }
        }

    /**
     *
     * Check for potential subscription to claim
     * Get account info. No subscription info, or hasSub & hasSubExp -> stop here. else continue process with store data.
     */
    fun needCheckSubscription(activity: LoggedActivity): Boolean {
        // Stored before billing starts because every later callback reaches the shop fragment only
        // through this reference.
        mActivity = activity
        val account = AccountDao.get()
        // An account with no subscription object returns false and starts nothing. A subscription
        // with hasSub true and a non-null subExpiration also returns false. A missing account, or
        // a subscription lacking either of those, starts the billing check.
        if (account == null
            || (account.subscription != null
                && !(account.subscription?.hasSub == true && account.subscription?.subExpiration != null))) {
            initBillingClient(activity)
            return true
        } else return false
    }

    /**
     *
     * Init BillingClient from google play store
     */
    private fun initBillingClient(activity: LoggedActivity) {
        BillingHelper.initBillingClient(
            activity = activity,
            billingInterface = this,
            onResponse = { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // Purchases can only be queried once the client reports OK, so the claim flow
                    // starts from this callback.
                    checkUnclaimedSubscription()

                } else {

                    reinitShopView()

                    // Errors are tagged RENEW so they group with this automatic claim flow rather
                    // than with a user purchase.
                    BillingHelper.sendErrorEvent(
                        responseCode = billingResult.responseCode,
                        shopType = BillingHelper.ShopType.RENEW,
                        errorLocation = BillingHelper.ErrorLocation.INIT_BILLING_CLIENT
                    )

                }
            },
            onDisconnect = {
                reinitShopView()
                BillingHelper.sendErrorEvent(
                    responseCode = -1,
                    shopType = BillingHelper.ShopType.RENEW,
                    errorLocation = BillingHelper.ErrorLocation.BILLING_CLIENT_DISCONNECTED
                )
            }
        )
    }

    /**
     *
     * Start flow to check unclaimed subscription
     */
    fun checkUnclaimedSubscription() {
        BillingHelper.queryPurchases(
            BillingClient.ProductType.SUBS,
            onPurchasesList = { mutableList ->
                // Keep auto-renewing or not yet acknowledged purchases
                mutableList.filter { it.isAutoRenewing || !it.isAcknowledged
                }.let { filteredList ->
                    if(filteredList.isNotEmpty()){
                        // Each purchase gets its own product lookup and its own backend call, so
                        // two kept subscriptions produce two separate requests.
                        filteredList.forEach { purchase ->

                            getProducts(purchase)

                        }
                    } else reinitShopView()
                }
            }
        )
    }

    /**
     *
     * Get valid products from ProductDetailsResult to send info to create upgrade
     * @param purchase match nullable productdetails with Purchase
     */
    fun getProducts(purchase: Purchase) {
        // Looked up before the async product query and captured in the callbacks below, so they
        // act on the fragment present at call time.
        val shop = mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }
        BillingHelper.getProducts(
            purchase = purchase,
            productType = BillingClient.ProductType.SUBS,
            onProductsList = { responseCode, productDetailsList ->
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        sendPurchaseInfo(
                            purchase = purchase,
                            cpd = productDetailsList.firstOrNull()?.let {
                                // Only the first details entry is used, and it becomes null when
                                // it fails isValid. The purchase is still sent, but with null
                                // details the confirmation event below is skipped.
                                CleanProductDetails(it).takeIf{ cpd -> cpd.isValid }
                            },
                            shop = shop,
                            productType = 2)
                    }
                    else -> {
                        reinitShopView()

                        BillingHelper.sendErrorEvent(
                            responseCode = responseCode,
                            shopType = BillingHelper.ShopType.RENEW,
                            errorLocation = BillingHelper.ErrorLocation.GOT_PRODUCTS
                        )
                    }
                }
            }
        )
    }

    /**
     *
     * Send purchase to API, then track confirmation.
     * retrofit notification with optional text
     *
     * @param purchase completed purchase
     * @param cpd validated product details
     * @param shop shop fragment
     * @param productType product type sent with the confirmation event
     */
    fun sendPurchaseInfo(purchase: Purchase, cpd: CleanProductDetails?, shop: ShopFragment?, productType: Int) {
        BillingHelper.sendPurchaseInfo(
            purchase = purchase,
            pd = cpd,
            billingInterface = this,
            onDismissProgress = {
                shop?.let {
                    // The restore progress dialog is dismissed only when it is showing.
                    // dismissAllowingStateLoss keeps this from failing if the callback arrives
                    // after the fragment's state was saved.
                    if (it.restoreDialogProgress?.isVisible == true)
                        it.restoreDialogProgress?.dismissAllowingStateLoss()
                }
            },
            onConfirmed = { date, confirmedCpd ->

                confirmedCpd?.let {
                    // Sent only when confirmed product details came back, with isRestore false and
                    // the productType passed in, which is 2 from getProducts.
                    GTMEventHelper.sendPurchaseConfirmedEvent(
                        purchase = purchase,
                        cpd = it,
                        isStable = true,
                        purchaseDate = date,
                        isRestore = false,
                        productType = productType)
                }

            },
            onResponse = { reponse ->
                shop?.let {
                    // Marks the shop as paid before showing any notification text the response
                    // body carries.
                    it.setPaid(true)
                    reponse.body()?.displayNotification()
                }
            },
            onFailure = {
                shop?.let {
                    // The double negation evaluates to isVisible, so the shop reloads after a
                    // failure only while it is on screen.
                    if (!it.isVisible?.not()!!)
                        it.reloadShop()
                }
            },
            buySourceType = TrackerHelper.BuySourceType.RENEW,
            buySourceValue = TrackerHelper.BuySourceValue.AUTO
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {}

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // An acknowledgement answer, whatever its result code, refreshes the shop.
        reinitShopView()
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
    }


    fun reinitShopView() {
        // Billing callbacks may run off the main thread, so the fragment lookup and reload are
        // posted to Dispatchers.Main. The fragment is found again at run time instead of being
        // captured.
        CoroutineScope(Dispatchers.Main).launch {
            mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }?.let {
                if(it.isVisible.not().not()){
                    it.reloadShop()
                }
            }
        }
    }
}
