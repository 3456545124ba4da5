/*
 * Verifies a phone OTP code and, once it is accepted, writes the verified phone to the account.
 * The code-check flow from the repository is transformed so that a successful result carrying an
 * OtpPhoneToken switches to the account-edit flow. Every other result, such as loading, error or
 * success without data, is passed on after updateAndRetrieve.
 */
package com.talravan.domain.usecase.otp

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountRepository
import com.talravan.data.otp.OtpPhoneToken
import com.talravan.data.otp.OtpRepository
import com.talravan.data.otp.OtpSessionToken
import com.talravan.domain.usecase.base.BaseFlowUseCase
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.NetworkHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform

class EditPhoneUseCase @Inject constructor(
    private val otpRepository: OtpRepository,
    private val accountRepository: AccountRepository
) : BaseFlowUseCase<EditPhoneUseCase.Params, Result>() {

    override fun execute(params: Params): Flow<Result> = otpRepository
        .postCode(ResultState.Action.POST_OTP_PHONE_CODE, params.code, params.otpSessionToken)
        .transform { result ->
            val data: OtpPhoneToken? = result.data as OtpPhoneToken?
            if (result.status == ResultState.Status.SUCCESS && data != null) {
                // The edit body carries only the token's id under the phone key, not the code or
                // the session token.
                val body = hashMapOf("phone" to data.id)

                // emitAll forwards every emission of the edit flow, so collectors see the
                // account-edit results in place of the OTP success.
                emitAll(
                    accountRepository.editAccount(
                        ResultState.Action.EDIT_ACCOUNT_PHONE,
                        body,
                        NetworkHelper.getAccountFieldsAndIncludes(false, false, false, false, true),
                        false,
                        params.trackHeader
                    )
                )
            } else
                emit(result.updateAndRetrieve())
        }

    data class Params(
        val code: String,
        val otpSessionToken: OtpSessionToken,
        val trackHeader: BiTrackerHelper.Track
    )
}
