/*
 * Builds an Activity-bound callback that only reports the outcome. AumCallback.BaseCallback
 * classifies the response, a success shows the toast message from the body, an error goes to
 * APIError.showErrorMessage, and transport failures go to showFailureMessage.
 */
package com.zenneto.network.callback.base

import android.app.Activity
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MessageCallback {

    fun messageCallback(activity: Activity) = BaseCallback(activity, object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            val callback = AumCallback.BaseCallback.onResponse(response)

            // Unlike CharmCallback, no local data changes here, and any other classification
            // string is ignored.
            when (callback) {
                "CallbackSuccess" -> {
                    val ar = response.body()
                    ar?.toastMessage()
                }
                "CallbackError" -> {
                    APIError.showErrorMessage(response)
                }
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
        }
    })
}
