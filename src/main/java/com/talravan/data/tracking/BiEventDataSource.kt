/*
 * Sends a BI event for a member, category and action through TalravanService, with the call run
 * inside the injected BaseSuspendCallback, which supplies the returned Result.
 */
package com.talravan.data.tracking

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.TalravanService

class BiEventDataSource @Inject constructor(
    private val talravanService: TalravanService,
    private val callback: BaseSuspendCallback
) {

    /**
     * memberId may be null and is forwarded unchanged to the service.
     */
    suspend fun sendBiEvent(memberId: String?, category: String, action: String): com.talravan.data.Result {
        return callback.getResponse {
            talravanService.sendBiEvent(memberId, category, action)
        }
    }

}
