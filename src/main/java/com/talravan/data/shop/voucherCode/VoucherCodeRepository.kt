/*
 * Wraps a voucher submission in a flow that runs on Dispatchers.IO. The flow first emits a loading
 * Result, then emits the network outcome turned into a final Result. The data source's untyped
 * return is cast to Result, so a response of any other type throws inside the flow. Every outcome
 * is reported to GTM tracking. On success the in-app promo cache is invalidated and only the
 * server's meta message is kept.
 */
package com.talravan.data.shop.voucherCode

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.shop.inapp.promo.InappPromoRepository
import com.talravan.helper.tracking.gtm.GTMEventHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VoucherCodeRepository @Inject constructor(
    private val voucherCodeDataSource: VoucherCodeDataSource,
    private val inappPromoRepository: InappPromoRepository
) {
    suspend fun sendVoucherCode(voucherCode: String, action: Action): Flow<Result> {
        return flow {
            emit(Result.loading(action = action))
            val result = voucherCodeDataSource.sendVoucherCode(
                voucherCode = voucherCode
            ) as Result
            emit(
                parseVoucherCode(
                    voucherCode = voucherCode,
                    result = result,
                    action = action
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    private suspend fun parseVoucherCode(voucherCode: String, result: Result, action: Action): Result {
        GTMEventHelper.sendVoucherValidationEvent(voucherCode, result.status != Status.SUCCESS)
        return when (result.status) {
            Status.SUCCESS -> {
                inappPromoRepository.invalidateCache()
                val data = result.data as ApiReturnDto?
                val message = data?.meta?.message
                // Response data is discarded here. A null body or missing meta gives a null
                // successMessage.
                Result.success(data = null, action = action, successMessage = message)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
