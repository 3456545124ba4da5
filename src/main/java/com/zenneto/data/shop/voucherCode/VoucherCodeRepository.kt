/*
 * Turns a voucher submission into a flow of two results: a loading result, then the parsed API
 * outcome, both tagged with the caller's action. Because of flowOn, the network call and the
 * parsing run on the IO dispatcher.
 */
package com.zenneto.data.shop.voucherCode

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.tracking.gtm.GTMEventHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class VoucherCodeRepository(
    private val voucherCodeDataSource: VoucherCodeDataSource
) {

    suspend fun sendVoucherCode(voucherCode: String, action: ResultState.Action): Flow<Result<Any>> {
        return flow {
            emit(Result.loading(action = action))
            val voucherCodeResult = voucherCodeDataSource.sendVoucherCode(voucherCode)
            emit(parseVoucherCode(voucherCode, voucherCodeResult, action))
        }.flowOn(Dispatchers.IO)
    }

    fun parseVoucherCode(
        voucherCode: String,
        result: Result<ApiReturn>,
        action: ResultState.Action
    ): Result<Any> {
        val success = result.status == ResultState.Status.SUCCESS
        // The tracking event fires once per submission, before the status is mapped, and counts
        // any status other than SUCCESS as a failure.
        GTMEventHelper.sendVoucherValidationEvent(voucherCode, !success)
        return when (result.status) {
            // On success the response body is dropped; only the server's meta message is kept, and
            // it may be null.
            ResultState.Status.SUCCESS -> Result.success(
                null,
                action = action,
                message = result.data?.meta?.message
            )
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
