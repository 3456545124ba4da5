/*
 * Wraps a Retrofit callback so that a 401 response triggers a single token refresh before the
 * request is replayed. Responses other than 401 clear the refresh flag, go through
 * DataSource.mainParsing and are forwarded to the wrapped callback. On a 401,
 * handleUnauthorizedStatus posts the refresh token. The callback from getRefreshTokenCallback
 * saves the new tokens and re-enqueues a clone of the original call on this same instance. Any
 * failure along the way broadcasts UNAUTHORIZED_CREDENTIALS with an optional message.
 */
package com.zenneto.network.apiCallback

import android.app.Activity
import com.adopteunmec.androidbr.R
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.credentials.AuthToken
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.network.APIError
import com.zenneto.network.NetworkHelper
import com.zenneto.network.apiCall.ApiCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Deprecated(message = "can be simplified")
open class BaseCallback<T>(val activity : Activity?, val callback : Callback<T>?) : Callback<T> {

    /**
     * Allows one refresh attempt per instance. Any response other than 401 resets it, so later
     * 401s can refresh again.
     */
    var alreadyTriedRefreshToken: Boolean = false

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.code() == 401) {
            // The call is cloned because a Retrofit Call can run only once, and the clone is what
            // gets replayed after a refresh.
            this.handleUnauthorizedStatus(call.clone(), APIError.getErrorMessage(response, R.string.signout_prevention))
        } else {
            this.alreadyTriedRefreshToken = false
            DataSource.mainParsing(response)
            this.callback?.onResponse(call, response)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Failures of cancelled calls are dropped and never reach the wrapped callback.
        if (!call.isCanceled) this.callback?.onFailure(call, t)
    }

    //region Refresh Token Logic
    fun handleUnauthorizedStatus(originalCall: Call<T>, errorMessage: String?) {
        if (!this.alreadyTriedRefreshToken) {
            val refreshToken = PreferencesCredentialsHelper.getRefreshToken()
            if (refreshToken != null) {
                val authToken = AuthToken.getRequestBodyByRefreshToken(refreshToken)
                // The flag is set before the replay, so a second 401 on the replayed call goes
                // straight to the broadcast instead of looping.
                this.alreadyTriedRefreshToken = true
                ApiCall.postAuthTokenOld(NetworkHelper.getApiHeaderToken(authToken), authToken, getRefreshTokenCallback(originalCall))
                return
            }
        }
        sendUnauthorizedBroadcast(errorMessage)
    }

    fun getRefreshTokenCallback(originalCall: Call<T>): BaseCallback<ApiReturn> {
        // The refresh request gets its own BaseCallback with the flag already true. A 401 from the
        // token endpoint therefore broadcasts instead of trying to refresh again.
        return BaseCallback(activity, object : Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                when (response.getStatus()) {
                    CallbackStatus.SUCCESS -> {
                        val items = response.body()?.firstItem
                        items?.let {
                            Parser.parseAuthToken(it)?.let {
                                PreferencesCredentialsHelper.saveAccessToken(it.id)
                                PreferencesCredentialsHelper.saveRefreshToken(it.refresh)
                                // The call is re-enqueued on this same instance, so its flag stays
                                // true for the replayed call.
                                originalCall.enqueue(this@BaseCallback)
                                return
                            }
                        }
                        // Reached when the body has no first item or the token does not parse. No
                        // tokens are saved.
                        sendUnauthorizedBroadcast()
                    }
                    else -> {
                        sendUnauthorizedBroadcast()
                    }
                }
            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                sendUnauthorizedBroadcast()
            }
        }).apply { alreadyTriedRefreshToken = true }
    }
    //endregion

    //region Display UnAuthorized Login Error
    fun sendUnauthorizedBroadcast(errorMessage: String? = null) {
        // The message is null unless it came from the original 401 response.
        BroadcastHelper.throwBroadcast(
            action = "UNAUTHORIZED_CREDENTIALS",
            params = hashMapOf("MESSAGE" to errorMessage))
    }
    //endregion
}
