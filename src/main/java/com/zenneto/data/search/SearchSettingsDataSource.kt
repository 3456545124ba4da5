/*
 * Wraps the two search-settings API calls, fetch and post, so each one runs through the shared
 * callback, which returns the response as a Result.
 */
package com.zenneto.data.search

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class SearchSettingsDataSource(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {

    suspend fun getSearchSettings(): Result<ApiReturn> = callback.getResponse(
        request = { apiService.getSearchSettings() }
    )

    /**
     * The params map goes to the service as given; the view model sends entries such as
     * geoloc_enabled.
     */
    suspend fun postSearchSettings(params: HashMap<String, Any>): Result<ApiReturn> = callback.getResponse(
        request = { apiService.postSearchSettings(params) }
    )
}
