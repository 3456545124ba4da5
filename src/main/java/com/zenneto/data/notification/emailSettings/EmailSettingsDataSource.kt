/*
 * Exposes fetching and posting of email settings: each method passes one ApiService request as a
 * lambda to callback.getResponse, which gives the repository a Result<ApiReturn>.
 */
package com.zenneto.data.notification.emailSettings

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService
import java.util.HashMap

class EmailSettingsDataSource(
    val apiService: ApiService,
    val callback: BaseSuspendCallback
) {

    suspend fun getEmailSettings(): Result<ApiReturn> {
        return callback.getResponse({
            apiService.getEmailSettings()
        })
    }

    /**
     * The map's keys and Int values go to the API as given.
     */
    suspend fun postEmailSettings(emailSettings: HashMap<String, Int>): Result<ApiReturn> {
        return callback.getResponse({
            apiService.postEmailSettings(emailSettings)
        })
    }
}
