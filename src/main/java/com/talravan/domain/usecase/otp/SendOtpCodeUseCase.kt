package com.talravan.domain.usecase.otp

import com.talravan.data.ResultState
import com.talravan.data.otp.OtpRepository
import com.talravan.domain.usecase.base.BaseFlowUseCase
import com.talravan.helper.VerifyHelper

import kotlinx.coroutines.flow.Flow

class SendOtpCodeUseCase constructor(
    private val otpRepository: OtpRepository
) : BaseFlowUseCase() {

    /**
     * The prefix and local number are joined before sending, so callers pass them apart.
     */
    override fun execute(params: Params): Flow<*> = otpRepository.postPhone(
        ResultState.Action.POST_OTP_PHONE,
        VerifyHelper.getPhoneWithPrefix(params.prefix, params.localPhone)
    )

    data class Params(
        val prefix: String,
        val localPhone: String
    )
}
