/*
 * Posts the registration request body to the API, with a header token built from that same body,
 * and runs the call through the shared callback's getResponse.
 */
package com.talravan.data.registration

import javax.inject.Inject

import com.talravan.network.NetworkHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class RegistrationDataSource @Inject constructor(private val apiService: ApiService, val callback: BaseSuspendCallback) {

    suspend fun postRegister(
        requestBody: HashMap<String, Any>
    ) = callback.getResponse {
        apiService.postRegister(NetworkHelper.getApiHeaderToken(requestBody), requestBody)
    }

}
