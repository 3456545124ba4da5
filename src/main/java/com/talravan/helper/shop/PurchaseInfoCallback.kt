/*
 * Handles the server's reply to a purchase report sent through Retrofit. On success it stores the
 * returned subscription in the account repository, fires the tracking and response callbacks,
 * acknowledges or consumes the purchase through BillingHelper, and broadcasts a subscription
 * change for subscription products. On an error status it logs the error reason header, still
 * acknowledges or consumes for two known reasons, then closes the view. A network failure only
 * closes the view.
 */
package com.talravan.helper.shop

import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountRepository
import com.talravan.data.api.ApiReturnDto
import com.talravan.extension.getStatus
import com.talravan.extension.CallbackStatus
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.data.shop.CleanProductDetails
import com.talravan.network.APIError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each optional callback is skipped when null, and listener receives both the acknowledge and the
 * consume result.
 */
class PurchaseInfoCallback(
    private val onShopVisibility: (() -> Unit)?,
    private val onSendingEvent: ((Long?, CleanProductDetails?) -> Unit)?,
    private val cleanProductDetails: CleanProductDetails?,
    private val onResponseAction: ((response: Response<ApiReturnDto>) -> Unit)?,
    private val purchase: Purchase,
    private val listener: BillingInterface,
    private val onQuitView: () -> Unit
) : Callback<ApiReturnDto> {

    override fun onFailure(call: Call<ApiReturnDto>, t: Throwable) {
        // onQuitView is posted to the main dispatcher, so it runs on the main thread whatever
        // thread delivered the failure.
        CoroutineScope(Dispatchers.Main).launch {
            onQuitView.invoke()
        }
    }

    override fun onResponse(call: Call<ApiReturnDto>, response: Response<ApiReturnDto>) {

        // Called before the status check, so it runs for success, error and unparsed responses
        // alike.
        onShopVisibility?.invoke()

        when (val status = response.getStatus()) {
            CallbackStatus.SUCCESS -> {
                // Subscription end date before the server update, passed to the sending event
                val previousUntil: Long? = AccountCache.get()?.subscription?.until

                // The repository update is launched without waiting, so the callbacks below may
                // run before it completes. It is skipped when the body, its meta or
                // BillingHelper.mActivity is null.
                response.body()?.let { apiReturnResponse ->
                    apiReturnResponse.meta?.let { apiReturnResponseMeta ->
                        BillingHelper.mActivity?.let { callerActivity ->
                            CoroutineScope(Dispatchers.IO).launch {
                                AccountRepository.getAccountRepository(callerActivity)
                                    .updateSubscription(apiReturnResponseMeta.subscription)
                            }
                        }
                    }
                }

                onSendingEvent?.invoke(previousUntil, cleanProductDetails)

                onResponseAction?.invoke(response)

                // Only reached after a success status, so the purchase is acknowledged or consumed
                // once the server has answered positively.
                BillingHelper.acknowledgeOrConsumePurchase(
                    purchase = purchase,
                    callerCleanProductDetails = cleanProductDetails,
                    acknowledgePurchaseResponseListener = listener,
                    consumeResponseListener = listener
                )

                // A null cleanProductDetails never matches, so no broadcast is sent for it.
                if (cleanProductDetails?.type == BillingClient.ProductType.SUBS) {
                    BroadcastHelper.throwBroadcast("ACCOUNT_SUB_STATE_MODIFICATION")
                }
            }
            CallbackStatus.ERROR -> {
                // Without the error reason header, nothing is logged or acknowledged, but the view
                // is still closed below.
                response.headers()
                    .get("X-Aum-Error-Reason")
                    ?.let { invocationReason ->

                        FirebaseCrashlyticsHelper.logError(
                            DebugFeature.BILLING,
                            this.toString(),
                            Exception("BillingHelper ${BillingHelper.ErrorLocation.SEND_PURCHASE_INFO}: $invocationReason")
                        )

                        // Both known reasons lead to the same acknowledge-or-consume call; any
                        // other reason is only logged.
                        when (invocationReason) {
                            "item_already_processed" -> {
                                BillingHelper.acknowledgeOrConsumePurchase(
                                    purchase = purchase,
                                    callerCleanProductDetails = cleanProductDetails,
                                    acknowledgePurchaseResponseListener = listener,
                                    consumeResponseListener = listener
                                )
                            }
                            "purchase_use_by_other" -> {
                                BillingHelper.acknowledgeOrConsumePurchase(
                                    purchase = purchase,
                                    callerCleanProductDetails = cleanProductDetails,
                                    acknowledgePurchaseResponseListener = listener,
                                    consumeResponseListener = listener
                                )
                            }
                        }
                    }
                // Only the error branch closes the view; the success branch does not call
                // onQuitView.
                CoroutineScope(Dispatchers.Main).launch {
                    onQuitView.invoke()
                }
            }
            else -> APIError.logWrongResponseParsing(status)
        }
    }
}
