/*
 * Wraps four geographic lookups on apiService so each returns a Result<ApiReturn> from
 * callback.getResponse, which receives the request as a lambda rather than an already-made call.
 */
package com.zenneto.data.account.geo

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class GeoResultDataSource(@JvmField val apiService: ApiService, @JvmField val callback: BaseSuspendCallback) {
    // Only the last optional flag of getResponse is overridden here; the others keep their defaults
    suspend fun getCountries(): Result<ApiReturn> =
        callback.getResponse({ apiService.getCountries() }, ignoreError = true)
    /**
     * Unlike getCountries, this and the following calls pass no ignoreError argument, so
     * getResponse applies its default.
     */
    suspend fun getRegions(country: String): Result<ApiReturn> =
        callback.getResponse({ apiService.getRegions(country) })
    suspend fun getCitiesInRegion(country: String, region: String, city: String): Result<ApiReturn> =
        callback.getResponse({ apiService.getCitiesInRegion(country, region, city) })
    /**
     * Country and zip are forwarded unchanged, in the order received.
     */
    suspend fun getCities(country: String, zip: String): Result<ApiReturn> =
        callback.getResponse({ apiService.getCities(country, zip) })
}
