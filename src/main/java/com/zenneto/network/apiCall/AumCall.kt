/*
 * Sends BI events through a service that is created once through createTalravanService and then
 * reused. postEvent logs the category and action, then enqueues the request with an empty
 * callback, so callers never see the result.
 */
package com.zenneto.network.apiCall

import com.zenneto.helper.log.LogHelper
import com.zenneto.network.HttpsClient
import com.zenneto.network.apiCallback.DefaultCallback
import com.zenneto.network.services.AumService

/**
 * Entry point for BI event calls, which use the service created through createTalravanService.
 */
object AumCall {

    fun getService(): AumService {
        if (!::service.isInitialized) {
            service = HttpsClient.getInstance().createTalravanService(AumService::class.java)
        }
        return service
    }

    fun postEvent(memberId: Long?, category: String, action: String) {
        LogHelper.d("#debug BI event", "category: $category action: $action")

        getService().sendBIEvent(memberId, category, action)
            .enqueue(DefaultCallback.emptyCallback())
    }

    /* OBJECT */

    private lateinit var service: AumService
}
