/*
 * Sends ninja enable and disable requests to the API service, and routes each call through the
 * shared suspend callback, which yields a Result.
 */
package com.talravan.data.ninja

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class NinjaDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {
    suspend fun postNinja() = callback.getResponse { apiService.postNinja() }
    suspend fun deleteNinja() = callback.getResponse { apiService.deleteNinja() }
}
