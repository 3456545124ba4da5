package com.talravan.data.notification.emailSettings

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

import java.util.HashMap

class EmailSettingsDataSource(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback,
) {

    suspend fun getEmailSettings(): AppResult<EmailSettingsResponseDTO> {
        return callback.getResponse({
            apiService.getEmailSettings()
        })
    }

    /**
     * The map is sent as given; the response body may be null, unlike the GET result.
     */
    suspend fun postEmailSettings(emailSettings: HashMap<String, Any>): AppResult<EmailSettingsResponseDTO?> {
        return callback.getResponse({ apiService.postEmailSettings(emailSettings) })
    }
}
