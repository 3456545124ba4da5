/*
 * Connects the shop screen to BillingHelper. It starts the billing connection, loads product
 * inventories, launches purchases and replays owned in-app purchases, and reports results and
 * errors back into a ShopFragment. As the BillingInterface callback target, it receives purchase
 * updates and consume or acknowledge responses, then finds the "Shop" fragment again through the
 * stored activity. initBillingClient has to run first, because mActivity is only set there, and
 * the later callbacks do nothing while it is null. sendPurchaseInfo marks the fragment as paid,
 * and finishPurchase clears that flag and reloads the shop.
 */
package com.talravan.helper.shop

import com.talravan.R
import com.talravan.data.shop.CleanProductDetails
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappProduct
import com.talravan.helper.FragmentHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.gtm.GTMEventHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.LoggedViewModel
import com.talravan.ui.shop.ShopFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ShopHelper : BillingInterface {

    /**
     * Only initBillingClient assigns this, and nothing in this object clears it.
     * onPurchasesUpdated and finishPurchase use it to look up the shop fragment.
     */
    var mActivity: LoggedActivity? = null

    fun initBillingClient(activity: LoggedActivity, fragment: ShopFragment) {
        mActivity = activity
        BillingHelper.initBillingClient(
            activity,
            this,
            { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    fragment.updateUi()
                } else {
                    // Failure handling is launched on Dispatchers.Main because it changes fragment
                    // views and may show a dialog.
                    CoroutineScope(Dispatchers.Main).launch {
                        fragment.setShopView(false)
                        fragment.setErrorWithId(R.string.error)
                        fragment.activity?.let { mActivity ->
                            BillingHelper.showGoogleServiceUpdateDialog(
                                mActivity,
                                BillingHelper.ShopType.SHOP
                            )
                        }
                        // The error event records the real response code together with the
                        // INIT_BILLING_CLIENT location.
                        BillingHelper.sendErrorEvent(
                            billingResult.responseCode,
                            BillingHelper.ShopType.SHOP,
                            BillingHelper.ErrorLocation.INIT_BILLING_CLIENT
                        )
                    }
                }
            },
            {
                // Billing service disconnected
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.setShopView(false)
                    fragment.setErrorWithId(R.string.error)
                    // A disconnect carries no BillingResult, so -1 is sent as the response code.
                    BillingHelper.sendErrorEvent(
                        -1,
                        BillingHelper.ShopType.SHOP,
                        BillingHelper.ErrorLocation.BILLING_CLIENT_DISCONNECTED
                    )
                }
            }
        )
    }

    fun getProducts(
        fragment: ShopFragment,
        inapp: Inapp?,
        productType: String,
        sourceValue: BiTrackerHelper.BaseSourceValue
    ) {
        // The inventory is stored before responseCode is checked, so the matching fragment field
        // is overwritten even when the query failed. SUBS goes to mInventorySubs and every other
        // type goes to mInventoryInapps.
        BillingHelper.getProducts(inapp = inapp, productType = productType, onQueryResult = { responseCode, inventory ->
            if (productType == BillingClient.ProductType.SUBS) {
                fragment.mInventorySubs = inventory
            } else {
                fragment.mInventoryInapps = inventory
            }
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                fragment.updateUi()
            } else {
                fragment.setErrorWithId(R.string.error)
                fragment.activity?.let { mActivity ->
                    BillingHelper.showGoogleServiceUpdateDialog(
                        mActivity,
                        BillingHelper.ShopType.SHOP
                    )
                }
                BillingHelper.sendErrorEvent(
                    responseCode,
                    BillingHelper.ShopType.SHOP,
                    BillingHelper.ErrorLocation.GOT_PRODUCTS
                )
            }
        }, sourceValue = sourceValue)
    }

    fun checkPurchaseRestoration(fragment: ShopFragment) {
        // Only INAPP purchases are queried here, so subscriptions are never replayed by this
        // restore path.
        BillingHelper.queryPurchases(BillingClient.ProductType.INAPP, { purchaseList ->
            if (purchaseList.isEmpty()) {
                // With nothing to restore, the user is told so and the progress dialog is closed
                // at once. In the other branch, the dialog is closed later by sendPurchaseInfo or
                // finishPurchase.
                NotificationHelper.displayNotification(R.string.no_purchase)
                fragment.restoreDialogProgress?.dismissAllowingStateLoss()
            } else {
                // Each owned purchase is matched to product details by its first product id only.
                // It is then resent with source RESTORE and AUTO.
                purchaseList.forEach { product ->
                    sendPurchaseInfo(
                        product,
                        fragment.mInApp?.getInappProduct(product.products[0])?.cleanProductDetails,
                        fragment,
                        BiTrackerHelper.BuySourceType.RESTORE,
                        BiTrackerHelper.BuySourceValue.AUTO
                    )
                }
            }
        })
    }

    fun launchPurchaseFlow(fragment: ShopFragment, inapp: InappProduct?) {
        // The buy button stays disabled until onPurchasesUpdated re-enables it. That only happens
        // if the shop fragment is visible when the update arrives.
        fragment.bind.shopBuy.isEnabled = false
        BillingHelper.launchPurchaseFlow(inapp)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // The fragment is looked up again by the "Shop" tag, because this singleton holds no
        // fragment reference.
        val fragment: ShopFragment? = mActivity?.let { mActivity ->
            FragmentHelper.findFragment(mActivity, "Shop") as ShopFragment?
        }
        // If the fragment is missing or hidden, the whole update is dropped, including error
        // handling.
        if (fragment != null && fragment.isVisible) {
            fragment.bind.shopBuy.isEnabled = true
            // An OK response with a null purchase list is passed to the error branch.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    sendPurchaseInfo(
                        purchase,
                        fragment.mInApp?.getInappProduct(purchase.products[0])?.cleanProductDetails,
                        fragment,
                        fragment.mSourceType,
                        fragment.mSourceValue
                    )
                }
            } else {
                BillingHelper.handleErrorOnPurchasesUpdated(
                    billingResult,
                    BillingHelper.ShopType.SHOP,
                    fragment.mInApp?.selectedProduct,
                    fragment.mSourceValue
                )
            }
        }
    }

    fun sendPurchaseInfo(
        purchase: Purchase,
        cleanProductDetails: CleanProductDetails?,
        fragment: ShopFragment?,
        sourceType: BiTrackerHelper.BaseSourceType,
        sourceValue: BiTrackerHelper.BaseSourceValue
    ) {
        // The loader is shown here. It is hidden later by the fragment reload that the callbacks
        // trigger.
        fragment?.setLoader(true)
        BillingHelper.sendPurchaseInfo(
            purchase,
            cleanProductDetails,
            this,
            {
                // This first callback closes the restore progress dialog if it is showing.
                if (fragment?.restoreDialogProgress?.isVisible == true) {
                    fragment.restoreDialogProgress?.dismissAllowingStateLoss()
                }
            },
            { purchaseToken, cleanProductDetails ->
                val type = fragment?.mInApp?.getInappProduct(purchase.products[0]!!)?.type
                // The GTM confirmation is sent only when both the product details and the product
                // type are known for the purchase's first product id.
                if (cleanProductDetails != null && type != null) {
                    GTMEventHelper.sendPurchaseConfirmedEvent(
                        purchase,
                        cleanProductDetails,
                        isLifetime = false,
                        purchaseToken?.toString(),
                        type
                    )
                }
            },
            { response ->
                fragment?.let {
                    // The paid flag set here makes finishPurchase reload the shop once consume or
                    // acknowledge completes.
                    it.paid = true
                    NotificationHelper.displayNotification(response.body())
                }
            },
            {
                // This fourth callback reloads the shop, but only while the fragment is still
                // visible.
                fragment?.let {
                    if (fragment.isVisible) {
                        fragment.reloadShop()
                    }
                }
            },
            sourceType,
            sourceValue
        )
    }

    /**
     * The consume result is ignored, so success and failure both go to finishPurchase.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        finishPurchase()
    }

    /**
     * The acknowledge result is ignored in the same way as the consume result.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        finishPurchase()
    }

    private fun finishPurchase() {
        CoroutineScope(Dispatchers.Main).launch {
            val shopFragment: ShopFragment? = mActivity?.let { mActivity ->
                FragmentHelper.findFragment(mActivity, "Shop") as ShopFragment?
            }
            shopFragment?.let {
                if (it.isVisible) {
                    // Clearing paid before the reload keeps a second consume or acknowledge
                    // response from reloading the shop again.
                    if (it.paid) {
                        it.paid = false
                        it.reloadShop()
                    }
                    if (it.restoreDialogProgress?.isVisible == true) {
                        it.restoreDialogProgress?.dismissAllowingStateLoss()
                    }
                }
            }
            // Promos are refreshed whenever the fragment is found, even when it is hidden.
            val loggedViewModel: LoggedViewModel? = shopFragment?.mActivity?.loggedViewModel
            loggedViewModel?.getInappPromos(true)
        }
    }

}
