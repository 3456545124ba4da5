/*
 * Fetches and posts email notification settings through ApiService. Each call is wrapped in
 * BaseSuspendCallback.getResponse, so both return a Result.
 */
package com.talravan.data.notification.emailSettings

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

import java.util.HashMap

class EmailSettingsDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback,
) {

    suspend fun getEmailSettings(): Result {
        return callback.getResponse {
            apiService.getEmailSettings()
        }
    }

    /**
     * The map is passed unchanged to apiService.postEmailSettings.
     */
    suspend fun postEmailSettings(emailSettings: HashMap<String, Int>): Result {
        return callback.getResponse { apiService.postEmailSettings(emailSettings) }
    }
}
