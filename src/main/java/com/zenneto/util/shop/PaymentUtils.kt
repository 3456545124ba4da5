/*
 * When the stored account has no active subscription, this connects to Google Play Billing, finds
 * auto-renewing subscription purchases, fetches their details and posts each purchase's JSON and
 * signature to the server. checkRenewSub must run first, because it sets the shared activity,
 * account copy and billing client that every later callback uses. A successful reply saves the
 * returned subscription, logs a renew event and acknowledges the purchase. The acknowledgement
 * then refreshes the visible home or shop screen.
 */
package com.zenneto.util.shop

import android.app.Activity
import androidx.fragment.app.Fragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.LogHelper
import com.zenneto.helper.event.EventsHelper
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Shop
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.logged.F_Shop
import com.zenneto.ui.fragment.logged.menu.F_Home
import com.zenneto.util.realm.RealmUtils
import com.crashlytics.android.Crashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PaymentUtils : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Detached copy of the first stored account, read in checkRenewSub and updated and written
     * back after the server reply.
     */
    private var mAccount: Account? = null
    lateinit var mActivity: Ac_Logged
    private lateinit var billingClient: BillingClient
    /**
     * Details of the last subscription SKU looked up; used only for the price and currency of the
     * renew event.
     */
    private var skuDetails: SkuDetails? = null

    /**
     * A missing account, a missing subscription or hasSub false all start the billing connection;
     * only hasSub true skips Play entirely.
     */
    fun checkRenewSub(activity: Ac_Logged): Boolean { // return true if we should do the checks
        mActivity = activity
        val accountQuery = mActivity.realm.where(Account::class.java)
        // Copied out of Realm so it can be modified outside a transaction and saved later in
        // sendPurchaseInfo.
        mAccount = RealmUtils.copyFromRealmNullable(mActivity.realm, accountQuery.findFirst())
        if (mAccount?.subscription != null && mAccount?.subscription!!.hasSub) {
            return false
        } else {
            initBillingClient()
            return true
        }
    }

    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(AumApp.context).setListener(this).enablePendingPurchases().build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // Purchases are checked only after a successful setup; any other result leaves the
                // screens untouched.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    checkPayedPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    internal fun checkPayedPurchases() {
        // Reads the subscription purchases already known to the Play Store synchronously.
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        if (result.purchasesList != null && result.purchasesList.size > 0) {

            for (purchase in result.purchasesList) {
                if (purchase.isAutoRenewing) {
                    // that's an active subscription
                    getSubProduct(purchase)
                }
            }

        } else {
            // With no subscriptions at all the screens are refreshed at once; if purchases exist
            // but none auto-renews, nothing further happens.
            quit()
        }
    }

    private fun getSubProduct(purchase: Purchase) {
        val skuList = ArrayList<String>()
        skuList.add(purchase.sku)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        // Asynchronous; an OK reply replaces the shared skuDetails with the first returned entry,
        // then sends the purchase.
        billingClient.querySkuDetailsAsync(params.build(), SkuDetailsResponseListener { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetails = list[0]
                sendPurchaseInfo(purchase)
            }
        })
    }

    internal fun sendPurchaseInfo(purchase: Purchase) {
        val params = HashMap<String, String>()
        params["purchaseData"] = purchase.originalJson
        params["signature"] = purchase.signature
        val call = HttpsClient.getInstance().createApiService(S_Shop::class.java).sendPurchase(params)
        call.enqueue(BaseCallback(this.mActivity as Activity, object : Callback<ApiReturn> {

            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                if (response.isSuccessful && response.body() != null) {
                    // The account is saved only when the body carries meta; its subscription
                    // replaces the account's one inside a write transaction, which
                    // copyToRealmOrUpdate needs.
                    if (mAccount != null && (response.body() as ApiReturn).meta != null) {
                        mActivity.realm.executeTransaction { realm ->
                            mAccount?.updateSubscription(if (response.body() != null && (response.body() as ApiReturn).meta != null ) (response.body() as ApiReturn).meta!!.subscription else null)
                            RealmUtils.copyToRealmOrUpdate(realm, mAccount )
                        }
                    }
                    if (skuDetails != null) {
                        // Price is in micros, so 4990000 becomes 4.99; the label joins sku, order
                        // id and subscription end, reading null for a missing end.
                        EventsHelper.sendPurchaseEvent("renew", purchase.sku + "_" + purchase.orderId + "_" + mAccount?.subscription?.until, skuDetails!!.priceAmountMicros.toDouble() / 1000000, skuDetails!!.priceCurrencyCode)
                    }
                    acknowledgePurchase(purchase)
                } else {
                    val headers = response.headers()
                    // An already processed item or one used by another account is still
                    // acknowledged; any other reason leaves the purchase unacknowledged and the
                    // screens unrefreshed.
                    if (headers.get("X-Aum-Error-Reason") != null) {
                        val errorReason = headers.get("X-Aum-Error-Reason")
                        LogHelper.i(errorReason.toString())
                        Crashlytics.logException(Exception("PaymentUtils sendPurchaseInfo: " + errorReason))
                        when (errorReason) {
                            "item_already_processed" -> acknowledgePurchase(purchase)
                            "purchase_use_by_other" -> acknowledgePurchase(purchase)
                         }
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            }
        }))
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // Pending purchases are skipped, so no acknowledgement callback and no screen refresh
        // follows for them.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        quit()
    }

    private fun quit() {
        // Only fragments currently visible are refreshed: the home header and the shop content.
        var fragment: Fragment? = mActivity.supportFragmentManager.findFragmentByTag("Logged_Home")
        if (fragment is F_Home) {
            val homeFragment = fragment as F_Home?
            if (homeFragment!!.isVisible) {
                homeFragment.setHeader()
            }
        }
        fragment = mActivity.supportFragmentManager.findFragmentByTag("Shop")
        if (fragment is F_Shop) {
            val shopFragment = fragment as F_Shop?
            if (shopFragment!!.isVisible) {
                shopFragment.init()
            }
        }
    }

    /**
     * Purchase updates from new buy flows are ignored here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {}
}
