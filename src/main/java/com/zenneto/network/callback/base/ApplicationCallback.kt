/*
 * Provides a Retrofit callback that hands each HTTP response to AumCallback.ApplicationCallback
 * and reports transport or conversion failures through APIError.
 */
package com.zenneto.network.callback.base

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApplicationCallback {

    /**
     * Each call builds a new anonymous instance, and no Activity is attached to it.
     */
    fun applicationCallback(): Callback<ApiReturn> = object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            AumCallback.ApplicationCallback.onResponse(response)
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
        }
    }
}
