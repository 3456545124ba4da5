/*
 * Lazily creates one ApiService from HttpsClient on first use and exposes wrappers that enqueue
 * each service call with a BaseCallback. Callers never touch Retrofit directly, and all wrappers
 * share the same cached service instance.
 */
package com.talravan.network.apiCall

import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.HttpsClient
import com.talravan.network.apiCallback.BaseCallback
import com.talravan.network.services.ApiService
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.Call

@Suppress("unused")
object ApiCall {
    private lateinit var service: ApiService

    /**
     * The first call builds the service through HttpsClient, and later calls return that same
     * instance.
     */
    fun getService(): ApiService {
        if (!ApiCall::service.isInitialized) {
            service = HttpsClient.getInstance().createApiService(ApiService::class.java) as ApiService
        }
        return service
    }

    // BaseCallback is a Callback<Any?>, so the typed calls are enqueued as Call<Any?>.
    @Suppress("UNCHECKED_CAST")
    fun postAuthTokenOld(
        apiKey: String?,
        params: HashMap<String, Any>,
        callback: BaseCallback
    ) {
        (getService()
            .postAuthTokenOld(apiKey, params) as Call<Any?>)
            .enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun getInapp(callback: BaseCallback) {
        (getService().getInapp() as Call<Any?>).enqueue(callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun sendPurchase(
        map: HashMap<String, String>,
        type: BiTrackerHelper.BaseSourceType,
        value: BiTrackerHelper.BaseSourceValue,
        callback: BaseCallback
    ) {
        (getService().sendPurchase(BiTrackerHelper.Track(type, value).jsonString,
            JsonObject(map.mapValues { JsonPrimitive(it.value) })
        ) as Call<Any?>).enqueue(callback)
    }
}
