/*
 * Handles the result of an account deactivation request by running the given follow-up action, or
 * by signing the activity out when none was given; success and failure are treated alike.
 */
package com.zenneto.ui

import com.zenneto.data.api.ApiReturn
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeactivateAccountCallback(private val deactivateAccountApiCall : (() -> Unit)?,
                                private val activity : LoggedActivity) : Callback<ApiReturn> {
    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        deactivateAccountApiCall
            ?.invoke()
            ?:let { _ -> activity.signOut() }
    }
    override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        deactivateAccountApiCall
            ?.invoke()
            ?:let { _ -> activity.signOut() }
    }
}
