/*
 * Fetches notifications from the remote API by passing the ApiService request as a lambda to
 * BaseSuspendCallback.getResponse.
 */
package com.talravan.data.notification

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class NotificationDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun getNotifications() =
        callback.getResponse { apiService.getNotifications() }
}
