/*
 * Posts a registration request to the API service, passing the request map both to the
 * header-token helper and as the body, and lets the shared callback wrap the call's outcome in a
 * Result.
 */
package com.zenneto.data.registration

import com.zenneto.data.api.ApiReturn
import com.zenneto.network.NetworkHelper
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class RegistrationDataSource(private val apiService: ApiService,
                             private val callback: BaseSuspendCallback) {

    suspend fun postRegister(requestBody: HashMap<String, Any>): com.zenneto.data.Result<ApiReturn> {
        return callback.getResponse { apiService.postRegister(NetworkHelper.getApiHeaderToken(requestBody), requestBody) }
    }

}
