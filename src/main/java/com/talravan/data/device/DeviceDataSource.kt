/*
 * Wraps the two device-registration calls of ApiService in BaseSuspendCallback.getResponse, so
 * each one suspends and returns its outcome as a Result for DeviceRepository to map.
 */
package com.talravan.data.device

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class DeviceDataSource @Inject constructor(
        private val apiService: ApiService,
        private val callback: BaseSuspendCallback)
{

    suspend fun postDevice(pushToken: String?, appsFlyerId: String?): Result = callback.getResponse { apiService.postDevice(pushToken, appsFlyerId) }
    suspend fun deleteDevice(pushToken: String?): Result = callback.getResponse { apiService.deleteDevice(pushToken) }
}
