/*
 * Wraps OtpDataSource calls in cold flows for a one-time-password flow of loading countries,
 * posting a phone number and posting a code. Each flow first emits a loading Result tagged with
 * the caller's action, calls the data source once, then emits the parsed outcome. Because of
 * flowOn, the data-source call and the parsing run on the IO dispatcher. postCode needs an
 * OtpSessionToken from the caller.
 */
package com.talravan.data.otp

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.helper.parser.Parser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OtpRepository @Inject constructor(val otpDataSource: OtpDataSource) {

    fun getCountries(action: Action): Flow<Result> = flow {
        emit(Result.loading(action = action))

        val response = otpDataSource.getCountries()

        emit(response.parseCountries(action))
    }.flowOn(Dispatchers.IO)

    fun postPhone(action: Action, phone: String): Flow<Result> = flow {
        emit(Result.loading(action = action))

        val response = otpDataSource.postPhone(phone)

        emit(response.parseSessionToken(action))
    }.flowOn(Dispatchers.IO)

    fun postCode(action: Action, code: String, token: OtpSessionToken): Flow<Result> = flow {
        emit(Result.loading(action = action))

        val response = otpDataSource.postCode(code, token)

        emit(response.parsePhoneToken(action))
    }.flowOn(Dispatchers.IO)

    /**
     * Non-success results pass to updateAndRetrieve with the action instead of being parsed.
     */
    fun Result.parseCountries(action: Action): Result = when (status) {
        Status.SUCCESS -> {
            val countries = (data as ApiReturnDto?)?.data?.let { Parser.parseOtpCountries(it) }.orEmpty()
            // The default country is the first entry with isDefault set, or null if there is none;
            // missing data yields an empty list.
            Result.success(data = OtpCountries(countries.firstOrNull { it.isDefault }?.country, countries), action = action)
        }
        else -> updateAndRetrieve(action = action)
    }

    fun Result.parseSessionToken(action: Action): Result = when (status) {
        Status.SUCCESS -> {
            // A null payload or a null parse result returns an error with no message, skipping
            // success.
            Result.success((data as ApiReturnObjectDto?)?.data?.let { Parser.parseOtpSessionToken(it) } ?: return Result.error(action = action, errorMessage = null), action = action)
        }
        else -> updateAndRetrieve(action = action)
    }
    fun Result.parsePhoneToken(action: Action): Result = when (status) {
        Status.SUCCESS -> {
            Result.success((data as ApiReturnObjectDto?)?.data?.let { Parser.parseOtpPhoneToken(it) } ?: return Result.error(action = action, errorMessage = null), action = action)
        }
        else -> updateAndRetrieve(action = action)
    }
}
