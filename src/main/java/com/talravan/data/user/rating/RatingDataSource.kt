/*
 * Wraps three ApiService rating calls, each keyed by a user id, and passes every call through the
 * injected callback's getResponse so all three share one response path.
 */
package com.talravan.data.user.rating

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class RatingDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun getRatings(userId: String) = callback.getResponse {
        apiService.getRatings(userId)
    }

    suspend fun getRated(userId: String) = callback.getResponse {
        apiService.getRated(userId)
    }

    /**
     * The criteria map, with values typed as Any, is passed straight to ApiService.postRatings.
     */
    suspend fun postRatings(userId: String, criteria: Map<String, Any>) = callback.getResponse {
        apiService.postRatings(userId, criteria)
    }
}
