/*
 * Sends both terms requests through the shared BaseSuspendCallback so each one comes back as a
 * Result. Fetching the terms goes through the cached service, while posting uses the plain
 * ApiService.
 */
package com.zenneto.data.legalTerms

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService
import com.zenneto.network.services.ApiServiceWithCache
import okhttp3.ResponseBody

class LegalTermsDataSource(
    private val apiService: ApiService,
    private val apiServiceWithCache: ApiServiceWithCache,
    private val callback: BaseSuspendCallback
) {
    suspend fun getLegalTerms(): Result<ResponseBody> {
        return callback.getResponse(
            { apiServiceWithCache.getTerms(8) }
        )
    }

    suspend fun postLegalTerms(): Result<ApiReturn> {
        return callback.getResponse(
            { apiService.postTerms() }
        )
    }
}
