/*
 * Supplies a BaseCallback with no Activity whose response and failure handlers do nothing, for
 * calls whose result is ignored.
 */
package com.zenneto.network.callback.base

import com.zenneto.data.model.api.ApiReturn
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object EmptyCallback {

    fun emptyCallback() = BaseCallback(null, object : Callback<ApiReturn> {
        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {}

        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {}
    })
}
