/*
 * Builds the Retrofit callback for the server's reply to a sent purchase. A success status
 * refreshes the stored account's subscription, notifies the caller and finalizes the purchase
 * through BillingHelper. An error status logs the reason header, finalizes only for two known
 * reasons, then closes the view on the main thread, as a failed call does too.
 */
package com.zenneto.helper.shop

import com.android.billingclient.api.Purchase
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.shop.CleanProductDetails
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.APIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun sendPurchaseInfo(onShopVisibility: (() -> Unit)?, onSendingEvent: ((Long?, CleanProductDetails?) -> Unit)?, cleanProductDetails: CleanProductDetails?, onResponseAction: ((Response<ApiReturn>) -> Unit)?, purchase: Purchase, listener: BillingInterface, onQuitView: () -> Unit): Callback<ApiReturn> =
    object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            // Runs on every response, whatever its status, before the status is examined.
            onShopVisibility?.invoke()
            when (val status = response.getStatus()) {
                CallbackStatus.SUCCESS -> {
                    val account = AccountDao.get()
                    // Subscription end before the update, passed along with the sending event
                    val previousUntil = account?.subscription?.until
                    // The stored account changes only when an account exists and the body carries
                    // meta; otherwise the event still fires with the old end date.
                    if (account != null && response.body()?.meta != null) {
                        account.updateSubscription(response.body()?.meta?.subscription)
                        AccountDao.update(account)
                    }
                    onSendingEvent?.invoke(previousUntil, cleanProductDetails)
                    onResponseAction?.invoke(response)
                    // One listener fills both listener slots, since BillingInterface extends both
                    // the consume and acknowledge listeners.
                    BillingHelper.acknowledgeOrConsumePurchase(purchase, cleanProductDetails, listener, listener)
                    // Only subscription products broadcast the account state change; other types
                    // finish without it.
                    if (cleanProductDetails?.type == "subs") {
                        BroadcastHelper.throwBroadcast("ACCOUNT_SUB_STATE_MODIFICATION")
                    }
                }
                CallbackStatus.ERROR -> {
                    val errorReason = response.headers()["X-Aum-Error-Reason"]
                    if (errorReason != null) {
                        FirebaseCrashlyticsHelper.logError(
                            this.toString(),
                            Exception("BillingHelper ${BillingHelper.ErrorLocation.SEND_PURCHASE_INFO}: $errorReason")
                        )
                        // The server already knows this purchase, so it can still be finalized
                        if (errorReason == "item_already_processed" || errorReason == "purchase_use_by_other") {
                            BillingHelper.acknowledgeOrConsumePurchase(purchase, cleanProductDetails, listener, listener)
                        }
                    }
                    // The view closes whether or not a reason header was present or the purchase
                    // was finalized.
                    CoroutineScope(Dispatchers.Main).launch {
                        onQuitView()
                    }
                }
                else -> APIError.logWrongResponseParsing(status)
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            // A network failure skips all account and purchase handling and just closes the view.
            CoroutineScope(Dispatchers.Main).launch {
                onQuitView()
            }
        }
    }
