/*
 * Fetches in-app promos from the API; getInappPromos hands the call to the callback's getResponse,
 * which returns it as a Result.
 */
package com.zenneto.data.shop.inapp.promo

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class InappPromoDataSource(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun getInappPromos(): Result<ApiReturn> = callback.getResponse { apiService.getInappPromos() }
}
