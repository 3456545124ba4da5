/*
 * Handles the response to a product info request for one contextual shop type. It first clears the
 * cached in-app and inventory data in the shared helpers. On success, it parses the body's data
 * into ContextualShopBSDHelper.mInApp for the product types of that shop. A non-empty product list
 * starts billing setup and records the shop type and buy source for the later purchase steps. A
 * missing or empty list sends the user to the regular shop instead. Error statuses, unexpected
 * statuses and transport failures dismiss the sheet and show an error notification.
 */
package com.zenneto.helper.shop

import com.zenneto.data.api.ApiReturnObject
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductsInfoCallback(private val contextualShopType: ContextualShopHelper.ContextualShopType, private val activity: LoggedActivity, private val buySourceValue: TrackerHelper.BuySourceValue) : Callback<ApiReturnObject> {

    override fun onResponse(call: Call<ApiReturnObject>, response: Response<ApiReturnObject>) {

        // These are cleared before the status is checked, so data from an earlier request never
        // survives a failed or empty one.
        ContextualShopBSDHelper.mInApp = null
        ContextualShopHelper.mInventoryInapps = null
        ContextualShopHelper.mInventorySubs = null

        val status = response.getStatus()
        when (status) {
            CallbackStatus.SUCCESS -> {

                // Product types requested for each contextual shop
                val contextualType = when (contextualShopType) {
                    ContextualShopHelper.ContextualShopType.CHARM -> arrayListOf(0)
                    ContextualShopHelper.ContextualShopType.BOOST -> arrayListOf(3)
                    ContextualShopHelper.ContextualShopType.SUB -> arrayListOf(2)
                }

                val responseBody = response.body()
                ContextualShopBSDHelper.mInApp = if (responseBody != null && responseBody.data != null) Parser.parseInApp(responseBody.data!!, contextualType, contextualShopType) else null
                if (ContextualShopBSDHelper.mInApp?.inapp != null && ContextualShopBSDHelper.mInApp?.inapp?.isNotEmpty() == true) {
                    ContextualShopHelper.initBillingClient(activity)
                    // finishPurchase reads this type later to decide whether to start a boost.
                    ContextualShopHelper.mContextualShopType = contextualShopType
                    ContextualShopHelper.mBuySourceValue = buySourceValue
                } else {
                    ContextualShopHelper.quitBSDShopAndGoToNormalShop(activity)
                }
            }
            CallbackStatus.ERROR -> ContextualShopHelper.quitWithErrorMessage()
            else -> {
                ContextualShopHelper.quitWithErrorMessage()
                APIError.logWrongResponseParsing(status)
            }
        }
    }

    override fun onFailure(call: Call<ApiReturnObject>, t: Throwable) {
        ContextualShopHelper.quitWithErrorMessage()
    }
}
