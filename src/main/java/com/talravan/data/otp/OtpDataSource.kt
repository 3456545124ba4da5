/*
 * Injected wrapper that sends each OTP request through ApiService and hands it to
 * callback.getResponse, which supplies each method's result. postCode sends only the session
 * token's id.
 */
package com.talravan.data.otp

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class OtpDataSource @Inject constructor(val apiService: ApiService, val callback: BaseSuspendCallback) {

    suspend fun getCountries() = callback.getResponse { apiService.getOtpCountries() }

    suspend fun postPhone(phone:String) = callback.getResponse { apiService.postOtpPhone(phone) }

    suspend fun postCode(code:String, token: OtpSessionToken)=
        callback.getResponse { apiService.postOtpPhoneCode(code,token.id) }
    }
