/*
 * Routes each credential API call through BaseSuspendCallback.getResponse, which turns it into a
 * Result<ApiReturn>.
 */
package com.zenneto.data.credentials

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.NetworkHelper
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class CredentialsDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {
    suspend fun postAuthToken(requestBody: HashMap<String, Any>): Result<ApiReturn> {
        // The header is derived from the same body that is sent.
        return callback.getResponse({ apiService.postAuthToken(NetworkHelper.getApiHeaderToken(requestBody), requestBody) })
    }

    suspend fun lostPassword(email: String): Result<ApiReturn> {
        // Unlike postAuthToken, this call asks to keep the exception and display the error.
        return callback.getResponse({ apiService.lostPassword(email) }, keepException = true, displayError = true)
    }
}
