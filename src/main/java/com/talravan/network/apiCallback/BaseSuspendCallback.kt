/*
 * Runs each API call through a shared request queue and turns the HTTP response or a thrown error
 * into a Result. getResponse first waits for any running token refresh and may refresh ahead of
 * time, then enqueues the request. A 401 goes to handleUnauthorizedStatus, which replays the call,
 * starts a refresh or waits on one. The token version read before the request is what lets it tell
 * a stale 401 from a real one. Failed refreshes end in broadcastUnauthorized, which either
 * releases paused requests or cancels them and sends one unauthorized broadcast.
 */
package com.talravan.network.apiCallback

import javax.inject.Inject
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.BaseApiObjectDto
import com.talravan.data.credentials.AuthToken
import com.talravan.data.notification.NotificationRepository
import com.talravan.extension.CallbackStatus
import com.talravan.extension.getStatus
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.network.APIError
import com.talravan.network.NetworkHelper
import com.talravan.network.RequestQueueManager
import com.talravan.network.services.ApiService

import dagger.Lazy

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

import retrofit2.Response

/**
 * Base suspend API callback that handles common response processing
 */

class BaseSuspendCallback @Inject constructor(
    private val apiService: ApiService,
    private val notificationRepository: Lazy<NotificationRepository>,
) {
    /**
     * isRetry is true only on the replay built for a 401, so a second 401 ends in an auth-failure
     * error instead of another refresh.
     */
    suspend fun getResponse(
        successNotification: Boolean = false,
        errorNotification: Boolean = false,
        isRetry: Boolean = false,
        request: suspend () -> Response<*>,
    ): Result {
        val action = ResultState.Action.PARSING_PROCESSING
        return try {
            ensureFreshAccessToken()
            // Read before the request is queued. If the version differs when a 401 comes back, the
            // token was replaced meanwhile and the call is simply replayed.
            val tokenVersion = RequestQueueManager.getTokenVersion()
            val response = RequestQueueManager.enqueue { request() }
            // The replay lambda calls getResponse again with isRetry true, so the token check and
            // queueing run again. A 401 never reaches mainParsing or the status mapping.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) return handleUnauthorizedStatus(
                request = { getResponse(successNotification, errorNotification, true, request) },
                isRetry = isRetry,
                tokenVersion = tokenVersion,
                loginErrorMessage = APIError.getErrorMessage(response, R.string.signout_prevention),
            )
            // Runs on every non-401 response before its status is mapped.
            DataSource.mainParsing(response, notificationRepository.get())
            when (response.getStatus()) {
                CallbackStatus.SUCCESS     -> {
                    val success = response.body()
                    val headers = response.headers()
                    // A wording is taken only if the caller asked for it and the body is a
                    // BaseApiObjectDto. A missing meta still gives null.
                    val notificationWording =
                        if (successNotification && response.body() is BaseApiObjectDto)
                            (response.body() as BaseApiObjectDto).meta?.message else null
                    Result.success(success, headers, action, notificationWording)
                }

                CallbackStatus.SUCCESS_EMPTY -> Result.success(null, response.headers(), action)
                CallbackStatus.NEED_SUB    -> Result.needSub(action, APIError.getErrorMessage(response))

                else                       -> Result.error(
                    response.code(),
                    action,
                    APIError.getErrorMessage(response),
                    errorNotification
                )
            }
        } catch (e: Throwable) {
            // A cancelled caller is cancelled, not answered; the queue's own cancellation of
            // paused requests still becomes a failure result.
            if (e is CancellationException && !currentCoroutineContext().isActive) throw e
            // Any other throwable from the token check, the queue or the request becomes a failure
            // Result rather than propagating.
            Result.failure(
                action = action,
                errorMessage = APIError.getFailureMessage(e),
                showNotification = errorNotification
            )
        }
    }

    /**
     * Runs before every request. If waiting on a running refresh returns false, or the token is
     * not near expiry, it returns at once. Otherwise it refreshes under the current version. The
     * outcome is ignored, and the request proceeds either way.
     */
    private suspend fun ensureFreshAccessToken() {
        if (!RequestQueueManager.awaitRefreshComplete()) return
        if (!PreferencesCredentialsHelper.isAccessTokenExpiringSoon) return
        val tokenVersion = RequestQueueManager.getTokenVersion()
        RequestQueueManager.executeRefreshToken(tokenVersion) {
            refreshAccessToken()
        }
    }

    private suspend fun handleUnauthorizedStatus(
        request: suspend () -> Result,
        isRetry: Boolean,
        tokenVersion: Long,
        loginErrorMessage: String?,
    ): Result {
        // Reached only from the replay, so the refreshed token was rejected too.
        if (isRetry) {
            broadcastUnauthorized(loginErrorMessage)
            return Result.error(HttpURLConnection.HTTP_UNAUTHORIZED, ResultState.Action.PARSING_AUTH_FAILURE, loginErrorMessage)
        }

        if (RequestQueueManager.getTokenVersion() != tokenVersion) {
            return request()
        }

        // No refresh is running, so this call starts one. ALREADY_REFRESHED and REFRESH_SUCCESS
        // both replay the request. On REFRESH_FAILED, refreshAccessToken has already broadcast or
        // redirected, so only the error is returned here.
        if (!RequestQueueManager.isRefreshing) {
            when (
                RequestQueueManager.executeRefreshToken(tokenVersion) {
                    refreshAccessToken(loginErrorMessage)
                }
            ) {
                RequestQueueManager.RefreshTokenOutcome.ALREADY_REFRESHED,
                RequestQueueManager.RefreshTokenOutcome.REFRESH_SUCCESS -> return request()

                RequestQueueManager.RefreshTokenOutcome.REFRESH_FAILED  -> {
                    return Result.error(HttpURLConnection.HTTP_UNAUTHORIZED, ResultState.Action.PARSING_AUTH_FAILURE, loginErrorMessage)
                }
            }
        }

        // Another call's refresh is running. The request is replayed only if that wait returns
        // true.
        return if (RequestQueueManager.awaitRefreshComplete()) {
            request()
        } else {
            Result.error(HttpURLConnection.HTTP_UNAUTHORIZED, ResultState.Action.PARSING_AUTH_FAILURE, loginErrorMessage)
        }
    }

    /**
     * Returns true only when a new token pair is parsed and stored. Both tokens are saved before
     * resume(), so requests let through afterwards read the new credentials.
     */
    private suspend fun refreshAccessToken(loginErrorMessage: String? = null): Boolean {
        // With no stored refresh token there is nothing to send, so it signs out at once.
        val refreshToken = PreferencesCredentialsHelper.refreshToken ?: run {
            broadcastUnauthorized(loginErrorMessage)
            return false
        }
        val params =
            NetworkHelper.addUtmOnParams(AuthToken.getRequestBodyByRefreshToken(refreshToken))
        return runCatching {
            val response = apiService.postAuthToken(NetworkHelper.getApiHeaderToken(params), params)
            when (response.getStatus()) {
                CallbackStatus.SUCCESS -> {
                    val authToken = response.body()?.firstData
                        ?.let { Parser.parseAuthToken(it) }
                    return@runCatching if (authToken != null) {
                        PreferencesCredentialsHelper.saveAccessToken(authToken.id)
                        PreferencesCredentialsHelper.saveRefreshToken(authToken.refresh)
                        RequestQueueManager.resume()
                        true
                    } else {
                        broadcastUnauthorized()
                        false
                    }
                }

                else                   -> {
                    // A banned response cancels paused requests and redirects instead of sending
                    // the unauthorized broadcast.
                    if (!DataSource.isBanned(response)) {
                        broadcastUnauthorized()
                    } else {
                        RequestQueueManager.cancelPausedRequests()
                        DataSource.redirectIfNeeded(response)
                    }
                    false
                }
            }
        }.getOrElse { throwable ->
            when (throwable) {
                is CancellationException -> {
                    // Paused requests are released so they are not left waiting, and the
                    // cancellation still propagates.
                    RequestQueueManager.releasePausedRequests()
                    throw throwable
                }

                else                     -> {
                    broadcastUnauthorized(throwable = throwable)
                    // Transport errors are rethrown rather than answered with false.
                    // broadcastUnauthorized has only logged them and released the queue.
                    if (NetworkHelper.isTransportException(throwable)) throw throwable
                    false
                }
            }
        }
    }

    private fun broadcastUnauthorized(
        loginErrorMessage: String? = null,
        throwable: Throwable? = null,
    ) {
        // A transport failure is not treated as bad credentials: it is logged and the paused
        // requests go on.
        if (throwable != null && NetworkHelper.isTransportException(throwable)) {
            NetworkHelper.logTransportFailure("$this", throwable)
            RequestQueueManager.releasePausedRequests()
            return
        }
        // Only the caller whose mark succeeds continues, so concurrent failures produce one
        // broadcast.
        if (!RequestQueueManager.tryMarkUnauthorized()) return

        // Paused requests are cancelled before the broadcast, and the unauthorized release is
        // scheduled only afterwards.
        RequestQueueManager.cancelPausedRequests()
        BroadcastHelper.throwBroadcast(
            "UNAUTHORIZED_CREDENTIALS",
            hashMapOf("MESSAGE" to loginErrorMessage),
        )
        RequestQueueManager.scheduleUnauthorizedRelease()
    }
}
