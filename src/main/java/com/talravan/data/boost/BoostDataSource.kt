/*
 * Wraps each of three boost service calls in callback.getResponse, so callers get what that
 * wrapper builds from the suspend call rather than the raw service response.
 */
package com.talravan.data.boost

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class BoostDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun postBoost(count: Int) = callback.getResponse {
        apiService.postBoost(count)
    }

    suspend fun getBoost() = callback.getResponse {
        apiService.getBoost()
    }

    suspend fun getBoostDurations() = callback.getResponse {
        apiService.getBoostDurations()
    }
}
