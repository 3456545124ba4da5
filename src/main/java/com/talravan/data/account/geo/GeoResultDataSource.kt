/*
 * URL-encodes a search string into an endpoint template and lets the injected callback run the
 * request and wrap its response.
 */
package com.talravan.data.account.geo

import javax.inject.Inject
import android.net.Uri
import com.talravan.data.Result
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class GeoResultDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun getCitiesAutocomplete(endpoint: String, query: String): Result {
        val encodedQuery = Uri.encode(query)
        // Every "%s" gets the encoded query, so "New York" becomes "New%20York"; a template
        // without "%s" is sent unchanged.
        val finalEndpoint = endpoint.replace("%s", encodedQuery)

        return callback.getResponse(
            request = { apiService.getCitiesAutocomplete(finalEndpoint) }
        )
    }

    companion object
}
