/*
 * Network calls for the push settings tied to one push token. Each call wraps its ApiService
 * request in BaseSuspendCallback.getResponse.
 */
package com.talravan.data.notification.pushSettings

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService
import java.util.HashMap

class PushSettingsDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {

    suspend fun getPushSettings(pushToken : String) = callback.getResponse {
        apiService.getPushSettings(pushToken)
    }

    /**
     * The settings map is handed to the API unchanged, with nullable values.
     */
    suspend fun postPushSettings(pushToken: String, settings: HashMap<String, Any?>) = callback.getResponse {
        apiService.postPushSettings(pushToken, settings)
    }
}
