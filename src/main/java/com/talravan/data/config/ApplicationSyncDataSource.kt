/*
 * Fetches the application config, the profile fields and the FAQ links from ApiService. Each
 * request is wrapped in the injected callback's getResponse, so every method returns whatever
 * getResponse produces.
 */
package com.talravan.data.config

import javax.inject.Inject
import com.talravan.data.config.application.ApplicationCache
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class ApplicationSyncDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback,
) {

    // SYNCHRONIZE

    suspend fun getApplication() = callback.getResponse { apiService.getApplication() }

    suspend fun getProfileFields() = callback.getResponse {
        // The hashtags argument is the literal "hashtags" only when the cached application enables
        // that module, and null otherwise. The request therefore depends on ApplicationCache being
        // filled first.
        apiService.getProfileFields(
            hashtags = "hashtags".takeIf { ApplicationCache.isModuleHashtagsEnabled }
        )
    }

    suspend fun getFaqLinks() = callback.getResponse { apiService.getFaqLinks() }
}
