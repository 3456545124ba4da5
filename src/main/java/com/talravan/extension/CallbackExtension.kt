/*
 * Maps a Retrofit response to a CallbackStatus: success with or without a body, NEED_SUB when
 * DataSource.needDisplayShop accepts the failed response, otherwise ERROR.
 */
package com.talravan.extension

import com.talravan.network.apiCallback.DataSource
import retrofit2.Response

fun Response<*>.getStatus() =
    if (isSuccessful) {
        if (body() != null) CallbackStatus.SUCCESS else CallbackStatus.SUCCESS_EMPTY
    } else if (DataSource.needDisplayShop(this)) {
        CallbackStatus.NEED_SUB
    } else {
        CallbackStatus.ERROR
    }
