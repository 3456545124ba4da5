package com.talravan.data.account

import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

/**
 * Every call goes through the shared callback's getResponse, so the API services are never invoked
 * here directly.
 */
class AccountDataSource(
        private val apiService: ApiService,
        private val callback: BaseSuspendCallback
) {

    suspend fun getAccount(fieldsAndIncludes: HashMap<String, Any?>) = callback.getResponse(queryCall = {
        apiService.getAccount(fieldsAndIncludes)
    })

    /**
     * The tracking payload travels as the track's JSON string, ahead of the edit params.
     */
    suspend fun editAccount(params: HashMap<String, Any?>,
                            fieldsAndIncludes: HashMap<String, Any?>,
                            track: BiTrackerHelper.Track) = callback.getResponse(queryCall = {
        apiService.editAccount(track.jsonString, params, fieldsAndIncludes)
    })

    suspend fun deactivateAccount(permanently: Int, password: String) = callback.getResponse(queryCall = {
        apiService.deactivateAccount(permanently, password)
    })

    /**
     * Only this call passes isChecking = true to getResponse; the other calls leave it at its
     * default.
     */
    suspend fun resendConfirmationMail() = callback.getResponse(queryCall = {
        apiService.resendConfirmationMail()
    }, isChecking = true)

    /**
     * One toggle maps onto two endpoints: true posts smartchoice, false deletes it.
     */
    suspend fun postSmartChoice(isActive: Boolean) = callback.getResponse(queryCall = {
        if (isActive)
            apiService.postSmartchoice()
        else
            apiService.deleteSmartchoice()
    })
}
