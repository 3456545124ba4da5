/*
 * Posts a voucher code through ApiService and hands the request lambda to
 * BaseSuspendCallback.getResponse. Whatever that returns is passed back untyped as Any, for the
 * caller to cast.
 */
package com.talravan.data.shop.voucherCode

import javax.inject.Inject

import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class VoucherCodeDataSource @Inject constructor(private val apiService: ApiService, private val callback: BaseSuspendCallback) {

    suspend fun sendVoucherCode(voucherCode: String): Any {
        return callback.getResponse(
            request = { apiService.postVoucherCode(voucherCode) }
        )
    }
}
