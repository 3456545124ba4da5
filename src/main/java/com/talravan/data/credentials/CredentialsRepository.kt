/*
 * Wraps the credential data source in cold flows that each emit one Result on Dispatchers.IO,
 * tagged with its Action. Login builds the request body from email and password, adds UTM
 * parameters and sends it. It then hands the response to parseAuthToken, which saves the tokens
 * and resumes the request queue on success. Any failed or unparsable login raises the
 * UNAUTHORIZED_CREDENTIALS broadcast.
 */
package com.talravan.data.credentials

import javax.inject.Inject

import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status.SUCCESS
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.preferences.PreferencesCredentialsHelper
import com.talravan.network.NetworkHelper
import com.talravan.network.RequestQueueManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CredentialsRepository @Inject constructor(private val credentialsDataSource: CredentialsDataSource) {

    fun postAuthToken(
        email: String,
        password: String
    ) = flow {
        val action = Action.POST_AUTHTOKEN
        val authTokenParams = AuthToken.getRequestBodyByEmailPassword(email, password)
        val authTokenParamsWithUtm = NetworkHelper.addUtmOnParams(authTokenParams)
        // The email is stored before the request is sent, so it is kept even when login fails.
        PreferencesAccountHelper.saveLogin(email)
        val authTokenResult = credentialsDataSource.postAuthToken(authTokenParamsWithUtm)
        emit(parseAuthToken(authTokenResult, action))
    }.flowOn(Dispatchers.IO)

    fun lostPassword(
        email: String
    ) = flow {
        val action =  Action.LOST_PASSWORD
        emit(credentialsDataSource.lostPassword(
            email = email
        ).updateAndRetrieve(action = action))
    }.flowOn(Dispatchers.IO)

    /**
     * A SUCCESS status alone is not enough. When firstData is absent or the parser yields no
     * token, the call becomes an error that carries the original HTTP status code and a generic
     * message.
     */
    fun parseAuthToken(result: Result, action: Action): Result {
        return when (result.status) {
            SUCCESS -> {
                (result.data as ApiReturnDto?)?.firstData?.let { jsonObject ->
                    Parser.parseAuthToken(jsonObject)?.let { token ->
                        PreferencesCredentialsHelper.saveAccessToken(token.id)
                        PreferencesCredentialsHelper.saveRefreshToken(token.refresh)
                        // Both tokens are saved before the request queue is resumed.
                        RequestQueueManager.resume()
                        Result.success(
                            data = token,
                            action = action,
                            successMessage = (result.data as ApiReturnDto?)?.meta?.message
                        )
                    }
                }
                    ?: run {
                        BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS")
                        Result.error(
                            httpStatusCode = result.httpStatusCode,
                            action = action,
                            errorMessage = App.getString(R.string.error)
                        )
                    }
            }
            else -> {
                BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS")
                // A non-success result keeps its own status and message, and only the action is
                // set on it.
                result.updateAndRetrieve(action = action)
            }
        }

    }
}
