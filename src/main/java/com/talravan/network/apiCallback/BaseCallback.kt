/*
 * Wraps a caller's Retrofit callback so that an HTTP 401 triggers one token refresh and a retry
 * before the caller hears anything. Other responses pass through DataSource.mainParsing and then
 * reach the wrapped callback. On a 401 the call is cloned, and a refresh request is posted through
 * ApiCall with a second BaseCallback. On success that callback saves the new tokens, resumes
 * RequestQueueManager and re-enqueues the clone with this instance. The alreadyTriedRefreshToken
 * flag limits this to one refresh per cycle, and any dead end ends in sendUnauthorizedBroadcast.
 */
package com.talravan.network.apiCallback

import android.app.Activity
import com.talravan.R
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.credentials.AuthToken
import com.talravan.extension.CallbackStatus
import com.talravan.extension.status
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.network.APIError
import com.talravan.network.NetworkHelper
import com.talravan.network.RequestQueueManager
import com.talravan.network.apiCall.ApiCall
import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("MemberVisibilityCanBePrivate")
open class BaseCallback (
    val activity: Activity?,
    val callback: Callback<Any?>?
): Callback<Any?> {

    /**
     * Set true once a refresh is posted, and reset by any non-401 response or a transport failure
     * of the refresh, so a second 401 on the retried call broadcasts instead of refreshing again.
     */
    var alreadyTriedRefreshToken = false

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // A Retrofit Call that has already executed cannot be enqueued again, so the clone is
            // what gets retried after the refresh.
            val call: Call<Any?> = call.clone()
            handleUnauthorizedStatus(call, APIError.getErrorMessage(response, R.string.signout_prevention))
        } else {
            alreadyTriedRefreshToken = false
            DataSource.mainParsing(response)
            callback?.onResponse(call, response)
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        // Cancelled calls are not reported to the wrapped callback.
        if (!call.isCanceled)
            callback?.onFailure(call, throwable)
    }

    fun handleUnauthorizedStatus(call: Call<Any?>, message: String?) {
        // Refreshes only when no refresh was tried yet and a refresh token is stored; every other
        // case broadcasts the error message.
        if (!alreadyTriedRefreshToken) {
            val refreshToken = PreferencesCredentialsHelper.refreshToken
            if (refreshToken != null) {
                val params: HashMap<String, Any> =
                    NetworkHelper.addUtmOnParams(AuthToken.getRequestBodyByRefreshToken(refreshToken))
                alreadyTriedRefreshToken = true
                ApiCall.postAuthTokenOld(
                    NetworkHelper.getApiHeaderToken(params),
                    params,
                    getRefreshTokenCallback(call)
                )
            } else {
                sendUnauthorizedBroadcast(message)
            }
        } else {
            sendUnauthorizedBroadcast(message)
        }
    }

    fun getRefreshTokenCallback(originalCall: Call<Any?>): BaseCallback {
        // The refresh callback is itself a BaseCallback flagged as already tried, so a 401 on the
        // refresh request broadcasts instead of starting another refresh.
        return BaseCallback(activity, object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                when (response.status) {
                    CallbackStatus.SUCCESS -> {
                        (response.body() as ApiReturnDto?)?.firstData?.let { tokenData ->
                            Parser.parseAuthToken(tokenData)?.let { token ->
                                PreferencesCredentialsHelper.saveAccessToken(token.id)
                                PreferencesCredentialsHelper.saveRefreshToken(token.refresh)
                                RequestQueueManager.resume()
                                // Retry stored original call
                                originalCall.enqueue(this@BaseCallback)
                            }
                        } ?: sendUnauthorizedBroadcast()
                    }
                    else -> {
                        // A banned response cancels paused requests and redirects instead of
                        // broadcasting.
                        if (!DataSource.isBanned(response))
                            sendUnauthorizedBroadcast()
                        else {
                            RequestQueueManager.cancelPausedRequests()
                            DataSource.redirectIfNeeded(response)
                        }
                    }
                }
            }
            override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                if (NetworkHelper.isTransportException(throwable)) {
                    NetworkHelper.logTransportFailure(this.toString(), throwable)
                    // Clearing the flag lets a later 401 try a refresh again, because network
                    // trouble says nothing about the token.
                    alreadyTriedRefreshToken = false
                    // Report the failure against the original request rather than the refresh call.
                    this@BaseCallback.onFailure(originalCall, throwable)
                } else {
                    sendUnauthorizedBroadcast()
                }
            }
        }).apply { alreadyTriedRefreshToken = true }
    }

    fun sendUnauthorizedBroadcast(errorMessage: String? = null) {
        // Nothing is cancelled or broadcast unless tryMarkUnauthorized returns true.
        if (!RequestQueueManager.tryMarkUnauthorized())
            return
        RequestQueueManager.cancelPausedRequests()
        BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS", hashMapOf("MESSAGE" to errorMessage))
        RequestQueueManager.scheduleUnauthorizedRelease()
    }
}
