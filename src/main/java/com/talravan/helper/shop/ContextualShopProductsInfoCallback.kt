/*
 * Handles the products-info response that opens the contextual shop sheet. On success it parses
 * the in-app offers for the current shop type. If there are offers, it initializes billing and
 * stores the type and source on ContextualShopHelper for the later purchase. With no offers it
 * sends the user to the regular shop. Error statuses and network failures dismiss the sheet with
 * an error notification.
 */
package com.talravan.helper.shop

import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.extension.CallbackStatus
import com.talravan.extension.getStatus
import com.talravan.helper.parser.Parser
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.APIError
import com.talravan.ui.LoggedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContextualShopProductsInfoCallback(
    val contextualShopType: ContextualShopHelper.ContextualShopType,
    val activity: LoggedActivity,
    val sourceValue: BiTrackerHelper.BaseSourceValue
) : Callback<ApiReturnObjectDto> {
    override fun onResponse(call: Call<ApiReturnObjectDto>, response: Response<ApiReturnObjectDto>) {
        // Clears cached offers from any earlier request first, so a failed or empty response
        // leaves no stale products behind.
        ContextualShopBSDHelper.mInApp = null
        ContextualShopHelper.mInventoryInapps = null
        ContextualShopHelper.mInventorySubs = null

        when (val status = response.getStatus()) {
            CallbackStatus.SUCCESS -> {
                // Each shop type maps to a single product type code, which is passed to the parser
                // as its filter.
                val productTypes = when (contextualShopType) {
                    ContextualShopHelper.ContextualShopType.BOOST -> arrayListOf(3)
                    ContextualShopHelper.ContextualShopType.CHARM -> arrayListOf(0)
                    ContextualShopHelper.ContextualShopType.SUB -> arrayListOf(2)
                }

                ContextualShopBSDHelper.mInApp =
                    response.body()?.data?.let {
                        Parser.parseInApp(it, productTypes, contextualShopType)
                    }

                // The type and source are stored only when offers exist, because finishPurchase
                // later reads the stored shop type.
                if (!ContextualShopBSDHelper.mInApp?.inapp.isNullOrEmpty()) {
                    ContextualShopHelper.initBillingClient(activity)
                    ContextualShopHelper.mContextualShopType = contextualShopType
                    ContextualShopHelper.mSourceValue = sourceValue
                } else {
                    ContextualShopHelper.quitBSDShopAndGoToNormalShop(activity)
                }
            }
            CallbackStatus.ERROR -> {
                ContextualShopHelper.quitWithErrorMessage()
            }
            else -> {
                ContextualShopHelper.quitWithErrorMessage()
                APIError.logWrongResponseParsing(status)
            }
        }
    }

    override fun onFailure(call: Call<ApiReturnObjectDto>, t: Throwable) {
        ContextualShopHelper.quitWithErrorMessage()
    }
}
