/*
 * Runs each terms API call inside callback.getResponse, so both methods return its wrapped Result.
 * Terms are read through the cached service, and acceptance is posted through the plain one.
 */
package com.talravan.data.legalTerms

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService
import com.talravan.network.services.ApiServiceWithCache

class LegalTermsDataSource @Inject constructor(
    private val apiService: ApiService,
    private val apiServiceWithCache: ApiServiceWithCache,
    private val callback: BaseSuspendCallback
) {

    suspend fun getLegalTerms() = callback.getResponse {
        apiServiceWithCache.getTerms(8)
    }

    suspend fun postLegalTerms() = callback.getResponse {
        apiService.postTerms()
    }
}
