/*
 * Routes auth calls to ApiService through the injected BaseSuspendCallback: one posts a token
 * request whose header is derived from that same request body, the other sends a lost-password
 * request for an email.
 */
package com.talravan.data.credentials

import javax.inject.Inject
import com.talravan.network.NetworkHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class CredentialsDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun postAuthToken(requestBody: HashMap<String, Any>) =
        callback.getResponse { apiService.postAuthToken(NetworkHelper.getApiHeaderToken(requestBody), requestBody) }

    suspend fun lostPassword(email: String) = // Display loading dialog & error
        callback.getResponse(true, true) { apiService.lostPassword(email) }
}
