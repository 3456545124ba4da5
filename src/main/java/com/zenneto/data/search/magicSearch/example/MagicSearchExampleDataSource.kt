/*
 * Fetches the magic search examples from ApiService, running the suspend call through the injected
 * callback's getResponse to get a Result<ApiReturn>.
 */
package com.zenneto.data.search.magicSearch.example

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class MagicSearchExampleDataSource(private val apiService: ApiService, private val callback: BaseSuspendCallback) {
    suspend fun getMagicSearchExamples(): Result<ApiReturn> {
        return callback.getResponse { apiService.getMagicSearchExamples() }
    }
}
