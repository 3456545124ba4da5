/*
 * Posts a voucher code through the API service and hands the request to the shared suspend
 * callback, which turns the call's outcome into a Result.
 */
package com.zenneto.data.shop.voucherCode

import com.zenneto.data.Result
import com.zenneto.data.api.ApiReturn
import com.zenneto.network.apiCallback.BaseSuspendCallback
import com.zenneto.network.services.ApiService

internal class VoucherCodeDataSource(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {

    suspend fun sendVoucherCode(voucherCode: String): Result<ApiReturn> = callback.getResponse(
        request = { apiService.postVoucherCode(voucherCode) }
    )
}
