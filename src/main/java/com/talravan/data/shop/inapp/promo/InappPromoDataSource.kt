/*
 * Fetches promos from the remote API by passing the call to BaseSuspendCallback.getResponse and
 * returns whatever that produces.
 */
package com.talravan.data.shop.inapp.promo

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class InappPromoDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {

    suspend fun getInappPromos() = callback.getResponse { apiService.getInappPromos() }
}
