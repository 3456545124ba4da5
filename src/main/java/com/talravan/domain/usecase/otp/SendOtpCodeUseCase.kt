/*
 * Asks for an OTP code to be sent. VerifyHelper joins the dialling prefix and the local number
 * into one phone string, which is posted through the repository, and the repository's result flow
 * is returned unchanged.
 */
package com.talravan.domain.usecase.otp

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.otp.OtpRepository
import com.talravan.domain.usecase.base.BaseFlowUseCase
import com.talravan.helper.VerifyHelper

import kotlinx.coroutines.flow.Flow

class SendOtpCodeUseCase @Inject constructor(
    private val otpRepository: OtpRepository
) : BaseFlowUseCase<SendOtpCodeUseCase.Params, Result>() {

    override fun execute(params: Params): Flow<Result> = otpRepository.postPhone(
        ResultState.Action.POST_OTP_PHONE,
        VerifyHelper.getPhoneWithPrefix(params.prefix, params.localPhone)
    )

    /**
     * The prefix and the local number are kept apart here and joined only when the request is
     * built.
     */
    data class Params(
        val prefix: String,
        val localPhone: String
    )
}
