/*
 * Fetches magic search examples from the API through the shared suspend callback, which wraps the
 * response in a Result for the repository.
 */
package com.talravan.data.search.magicSearch.example

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class MagicSearchExampleDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun getMagicSearchExamples() = callback.getResponse { apiService.getMagicSearchExamples() }

}
