/*
 * Runs the shop screen's Play Billing flow as a singleton that BillingHelper calls back into.
 * Initialization stores the activity, connects the billing client, and either refreshes the shop
 * fragment or shows an error. Product queries fill the fragment's subscription or in-app
 * inventory. Restored and newly bought purchases both go through sendPurchaseInfo, which hands
 * them to BillingHelper with callbacks for tracking, notification and reload. Consume and
 * acknowledge responses then find the fragment again by its "Shop" tag, so initBillingClient must
 * run first.
 */
package com.zenneto.helper.shop

import com.adopteunmec.androidbr.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zenneto.data.shop.CleanProductDetails
import com.zenneto.data.shop.inapp.Inapp
import com.zenneto.data.shop.inapp.InappProduct
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.network.TrackerHelper.BuySourceType
import com.zenneto.network.TrackerHelper.BuySourceValue
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.shop.ShopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ShopHelper: BillingInterface{

    /**
     * Set only by initBillingClient. While it is null, onPurchasesUpdated ignores every update and
     * finishPurchase finds no fragment.
     */
    private var mActivity: LoggedActivity? = null

    fun initBillingClient(activity: LoggedActivity, shop: ShopFragment) {
        mActivity = activity
        BillingHelper.initBillingClient(activity, this@ShopHelper, {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                shop.updateUi()
            } else {
                // Only the error branch moves its view updates into a coroutine on the main
                // dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    shop.setShopView(false)
                    shop.setErrorWithId(R.string.error)
                    shop.activity?.let { avt ->
                        BillingHelper.showGoogleServiceUpdateDialog(
                            avt,
                            BillingHelper.ShopType.SHOP
                        )
                    }
                    BillingHelper.sendErrorEvent(
                        it.responseCode,
                        BillingHelper.ShopType.SHOP,
                        BillingHelper.ErrorLocation.INIT_BILLING_CLIENT
                    )
                }
            }
        }, {
            // This disconnection callback receives no BillingResult, so -1 is reported as the
            // response code.
            CoroutineScope(Dispatchers.Main).launch {
                shop.setShopView(false)
                shop.setErrorWithId(R.string.error)
                BillingHelper.sendErrorEvent(
                    -1,
                    BillingHelper.ShopType.SHOP,
                    BillingHelper.ErrorLocation.BILLING_CLIENT_DISCONNECTED
                )
            }
        })
    }

    fun getProducts(
        shop: ShopFragment,
        inapp: Inapp?,
        productType: String,
        buySourceValue: BuySourceValue
    ) {
        // The inventory is stored before the response code is checked, so a failed query still
        // replaces the previous list.
        BillingHelper.getProducts(null, inapp, productType, { responseCode, productDetailsList ->
            if (productType == BillingClient.ProductType.SUBS) {
                shop.setMInventorySubs(productDetailsList)
            } else {
                shop.setMInventoryInapps(productDetailsList)
            }
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                shop.updateUi()
            } else {
                shop.setErrorWithId(R.string.error)
                shop.activity?.let { activity ->
                    BillingHelper.showGoogleServiceUpdateDialog(
                        activity,
                        BillingHelper.ShopType.SHOP
                    )
                }
                BillingHelper.sendErrorEvent(
                    responseCode,
                    BillingHelper.ShopType.SHOP,
                    BillingHelper.ErrorLocation.GOT_PRODUCTS
                )
            }
        }, buySourceValue)
    }

    fun checkPurchaseRestoration(shop: ShopFragment) {
        // Only in-app products are queried, so subscriptions are never restored here.
        BillingHelper.queryPurchases(BillingClient.ProductType.INAPP, {
            if (it.isEmpty()) {
                NotificationHelper.displayNotification(R.string.no_purchase)
                shop.restoreDialogProgress?.dismissAllowingStateLoss()
            } else {
                for (purchase in it) {
                    // Only the first product id of each purchase is looked up. The details are
                    // null when mInApp is unset or the id is unknown.
                    val cleanProductDetails = shop.mInApp?.run {
                        getInappProduct(purchase.products[0])?.cleanProductDetails
                    }
                    sendPurchaseInfo(
                        purchase,
                        cleanProductDetails,
                        shop,
                        BuySourceType.RESTORE,
                        BuySourceValue.AUTO
                    )
                }
            }
        })
    }

    fun launchPurchaseFlow(shop: ShopFragment, selectedProduct: InappProduct?) {
        // The button stays disabled until onPurchasesUpdated re-enables it, which happens only if
        // the shop fragment is visible when the update arrives.
        shop.bind.shopBuy.isEnabled = false
        BillingHelper.launchPurchaseFlow(selectedProduct)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val shop =
            mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }
        // Updates that arrive while the fragment is missing or hidden are dropped, including
        // failures.
        if (shop != null && shop.isVisible) {
            shop.bind.shopBuy.isEnabled = true
            // An OK result with a null purchase list is also treated as an error.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                for (purchase in purchases) {
                    val cleanProductDetails = shop.mInApp?.run {
                        getInappProduct(purchase.products[0])?.cleanProductDetails
                    }
                    sendPurchaseInfo(
                        purchase,
                        cleanProductDetails,
                        shop,
                        shop.mBuySourceType,
                        shop.mBuySourceValue
                    )
                }
            } else {
                BillingHelper.handleErrorOnPurchasesUpdated(
                    billingResult,
                    BillingHelper.ShopType.SHOP,
                    shop.mInApp?.selectedProduct,
                    shop.mBuySourceValue
                )
            }
        }
    }

    fun sendPurchaseInfo(
        purchase: Purchase,
        cleanProductDetails: CleanProductDetails?,
        shop: ShopFragment?,
        buySourceType: BuySourceType,
        buySourceValue: BuySourceValue
    ) {
        // Shop may be null here, in which case the purchase is still sent but nothing is shown.
        shop?.setLoader(true)
        BillingHelper.sendPurchaseInfo(purchase, cleanProductDetails, this@ShopHelper, {
            // Closes the restore progress dialog only if it is showing.
            if (shop != null && shop.restoreDialogProgress?.isVisible == true) {
                shop.restoreDialogProgress?.dismissAllowingStateLoss()
            }
        }, { time, productDetails ->
            val type = shop?.mInApp?.getInappProduct(purchase.products[0])?.type
            // The confirmation event needs both the product details and the in-app type, so it is
            // skipped when the product id is not in mInApp.
            if (productDetails != null && type != null) {
                GTMEventHelper.sendPurchaseConfirmedEvent(purchase, productDetails, false, time, false, type)
            }
        }, {
            if (shop != null) {
                // Marks the fragment so that the next finishPurchase reloads the shop.
                shop.paid = true
                it.body()?.displayNotification()
            }
        }, {
            if (shop != null && shop.isVisible) {
                shop.reloadShop()
            }
        }, buySourceType, buySourceValue)
    }

    override fun onConsumeResponse(
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        // Consume and acknowledge both end in the same finish step, whatever their result.
        finishPurchase()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        finishPurchase()
    }

    private fun finishPurchase() {
        CoroutineScope(Dispatchers.Main).launch {
            val shop =
                mActivity?.let { FragmentHelper.findFragment(it, "Shop") as ShopFragment? }
            if (shop != null && shop.isVisible) {
                // Clearing paid before reloading means only the first finish after a payment
                // reloads the shop.
                if (shop.paid) {
                    shop.paid = false
                    shop.reloadShop()
                }
                if (shop.restoreDialogProgress?.isVisible == true) {
                    shop.restoreDialogProgress?.dismissAllowingStateLoss()
                }
            }
            // Promos are refreshed whenever the fragment is found, even when it is hidden, through
            // the fragment's own mActivity.
            shop?.mActivity?.loggedViewModel?.getInappPromos(true)
        }
    }
}
