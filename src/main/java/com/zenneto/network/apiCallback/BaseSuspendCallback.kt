/*
 * Wraps suspend Retrofit calls into Result values: the response status picks success, empty
 * success, subscription-needed or error, and HTTP 401 leads either to one token refresh with a
 * replay or to an unauthorized broadcast. getResponse runs the request, handleUnauthorizedStatus
 * decides whether a refresh is allowed, and getRefreshTokenResponse calls the token endpoint,
 * saves the new tokens and re-enters getResponse with the original request. The
 * alreadyTriedRefreshToken flag is instance state shared by these steps; it blocks a second
 * refresh until a non-401 response clears it.
 */
package com.zenneto.network.apiCallback

import com.adopteunmec.androidbr.R
import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action.PARSING_AUTH_FAILURE
import com.zenneto.data.ResultState.Action.PARSING_PROCESSING
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.BaseApiObject
import com.zenneto.data.credentials.AuthToken
import com.zenneto.extension.CallbackStatus.NEED_SUB
import com.zenneto.extension.CallbackStatus.SUCCESS
import com.zenneto.extension.CallbackStatus.SUCCESS_EMPTY
import com.zenneto.extension.getStatus
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.network.APIError
import com.zenneto.network.NetworkHelper
import com.zenneto.network.services.ApiService
import retrofit2.Response
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection

internal class BaseSuspendCallback(private val apiService: ApiService) {

    /**
     * Set just before the refresh call and cleared only after a non-401 response is parsed, so a
     * chain of 401s gets one refresh attempt.
     */
    private var alreadyTriedRefreshToken = false

    suspend fun <T> getResponse(
            request: suspend () -> Response<T>,
            mustHandleAuthenticationRefresh: Boolean = false,
            needNotificationOnSuccess: Boolean = false,
            needNotificationOnErrorAndFailure: Boolean = false
    ): Result<T> {
        lateinit var response: Response<T>

        try {
            // Any throwable here, cancellation included, is returned as a failure result instead
            // of propagating.
            response = request()
        } catch (exception: Throwable) {
            return Result.failure(PARSING_PROCESSING, APIError.getFailureMessage(exception), needNotificationOnErrorAndFailure)
        }

        try {
            if (response.code() != HttpsURLConnection.HTTP_UNAUTHORIZED) {
                DataSource.mainParsing(response)
                // Clearing the flag on every non-401 response lets a later 401 try a refresh
                // again.
                alreadyTriedRefreshToken = false

                return when (response.getStatus()) {
                    SUCCESS -> Result.success(
                            response.body(),
                            headers = response.headers(),
                            action = PARSING_PROCESSING,
                            message = (response.body() as? BaseApiObject)?.meta?.message.takeIf { needNotificationOnSuccess }
                    )
                    SUCCESS_EMPTY -> Result.success(null, headers = response.headers(), action = PARSING_PROCESSING)
                    NEED_SUB -> Result.needSub(PARSING_PROCESSING, APIError.getErrorMessage(response))
                    else -> Result.error(response.code(), PARSING_PROCESSING, APIError.getErrorMessage(response), needNotificationOnErrorAndFailure)
                }
            } else {
                val errorMessage = APIError.getErrorMessage(response, R.string.signout_prevention)
                return handleUnauthorizedStatus(request, mustHandleAuthenticationRefresh, errorMessage)
            }
        } catch (exception: Throwable) {
            return Result.failure(PARSING_PROCESSING, APIError.getFailureMessage(exception), needNotificationOnErrorAndFailure)
        }
    }

    // Refreshes the access token once, then replays the original request
    private suspend fun <T> handleUnauthorizedStatus(originalRequest: suspend () -> Response<T>,
                                                             mustHandleAuthenticationRefresh: Boolean,
                                                             errorMessage: String?): Result<T> {
        // For example, a first 401 with mustHandleAuthenticationRefresh true and the flag false
        // goes on to refresh; a replayed request that gets 401 again broadcasts, because the
        // replay runs with mustHandleAuthenticationRefresh false.
        if (alreadyTriedRefreshToken || !mustHandleAuthenticationRefresh) {
            return sendUnauthorizedBroadcast(errorMessage)
        }

        val refreshToken = PreferencesCredentialsHelper.getRefreshToken() ?: return sendUnauthorizedBroadcast(errorMessage)

        val bodyRequest = AuthToken.getRequestBodyByRefreshToken(refreshToken)
        // Set before the token call so that the replay, or any 401 during it, cannot start another
        // refresh.
        alreadyTriedRefreshToken = true
        return getRefreshTokenResponse({ apiService.postAuthToken(NetworkHelper.getApiHeaderToken(bodyRequest), bodyRequest) }, originalRequest)
                ?: sendUnauthorizedBroadcast(errorMessage)
    }

    private suspend fun <T> getRefreshTokenResponse(
            request: suspend () -> Response<ApiReturn>,
            originalRequest: suspend () -> Response<T>
    ): Result<T> {
        lateinit var response: Response<ApiReturn>

        try {
            response = request()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            return sendUnauthorizedBroadcast()
        }

        try {
            return when (response.getStatus()) {
                // A missing body, no first item, a token Parser cannot read, or any non-SUCCESS
                // status all give null, which the elvis below turns into a broadcast without a
                // message.
                SUCCESS -> response.body()?.getFirstItem()?.let {
                    Parser.parseAuthToken(it)?.run {
                        PreferencesCredentialsHelper.apply {
                            saveAccessToken(id)
                            saveRefreshToken(refresh)
                        }
                        // The replay uses getResponse defaults, so notifications are off and a
                        // second 401 cannot refresh again.
                        getResponse(originalRequest)
                    }
                }
                else -> null
            } ?: sendUnauthorizedBroadcast()
        } catch (exception: Throwable) {
            return sendUnauthorizedBroadcast()
        }
    }

    /**
     * Notifies listeners and returns a 401 error tagged PARSING_AUTH_FAILURE, carrying the same
     * message.
     */
    private fun <T> sendUnauthorizedBroadcast(errorMessage: String? = null): Result<T> {
        BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS", hashMapOf("MESSAGE" to errorMessage))
        return Result.error(HttpsURLConnection.HTTP_UNAUTHORIZED, PARSING_AUTH_FAILURE, errorMessage)
    }
}
