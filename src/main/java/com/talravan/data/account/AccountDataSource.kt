/*
 * Exposes the account endpoints of ApiService as suspend functions, each handing its request as a
 * lambda to the shared BaseSuspendCallback's getResponse, so every call goes through the same
 * response handling. Callers pass field, include and parameter maps straight through, and no state
 * is kept between calls.
 */
package com.talravan.data.account

import javax.inject.Inject
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class AccountDataSource @Inject constructor(
        private val apiService: ApiService,
        private val callback: BaseSuspendCallback
) {

    suspend fun getAccount(fieldsAndIncludes: Map<String, Any?>) = callback.getResponse(request = {
        apiService.getAccount(fieldsAndIncludes)
    })

    /**
     * The tracking payload goes to editAccount as track.jsonString, ahead of the edit parameters.
     */
    suspend fun editAccount(params: Map<String, Any?>,
                            fieldsAndIncludes: Map<String, Any?>,
                            track: BiTrackerHelper.Track) = callback.getResponse(request = {
        apiService.editAccount(track.jsonString, params, fieldsAndIncludes)
    })

    suspend fun deactivateAccount(permanently: Int, password: String?) = callback.getResponse(request = {
        apiService.deactivateAccount(permanently, password)
    })

    /**
     * Only this call passes errorNotification = true to getResponse; the other calls leave it at its
     * default.
     */
    suspend fun resendConfirmationMail() = callback.getResponse(errorNotification = true, request = {
        apiService.resendConfirmationMail()
    })

    /**
     * One flag picks the request: true posts the smart choice and false deletes it, both inside
     * the same getResponse call.
     */
    suspend fun postSmartChoice(isActive: Boolean) = callback.getResponse(request = {
        if (isActive)
            apiService.postSmartchoice()
        else
            apiService.deleteSmartchoice()
    })
}
