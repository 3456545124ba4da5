/*
 * Injectable data source that wraps each ApiService search-settings call in
 * BaseSuspendCallback.getResponse, passing the request as a lambda so getResponse performs the
 * call itself.
 */
package com.talravan.data.search

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class SearchSettingsDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {
    suspend fun getSearchSettings() = callback.getResponse(request = { apiService.getSearchSettings() })

    suspend fun postSearchSettings(params: HashMap<String, Any>) = callback.getResponse(request = { apiService.postSearchSettings(params) })
}
