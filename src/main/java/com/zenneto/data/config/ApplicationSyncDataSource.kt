/*
 * Fetches application data, profile fields and FAQ links from ApiService, passing each call as a
 * lambda to the shared callback's getResponse, which returns it as a Result of ApiReturn.
 */
package com.zenneto.data.config

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

class ApplicationSyncDataSource(
    val apiService: ApiService, val callback: BaseSuspendCallback
) {

    suspend fun getApplication(): Result<ApiReturn> = callback.getResponse { apiService.getApplication() }

    suspend fun getProfileFields(): Result<ApiReturn> = callback.getResponse {
        // The argument is "hashtags" only while ApplicationDao reports the hashtags module
        // enabled; otherwise the request gets null.
        apiService.getProfileFields(if (ApplicationDao.isModuleHashtagsEnable()) "hashtags" else null)
    }

    suspend fun getFaqLinks(): Result<ApiReturn> = callback.getResponse { apiService.getFaqLinks() }
}
