/*
 * Fetches a user's ratings from the API service, with the shared callback turning the call's
 * outcome into a Result.
 */
package com.zenneto.data.user.rating

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class RatingDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getRatings(userId: Long): Result<ApiReturn> = callback.getResponse {
        apiService.getRatings(userId)
    }
}
