/*
 * Turns credential API calls into flows that emit one typed Result each and run on the IO
 * dispatcher. postAuthToken builds a request body from the email and password, sends it through
 * the data source and hands the raw result to parseAuthToken. When a token parses, parseAuthToken
 * passes it to PreferencesCredentialsHelper; otherwise it sends an "UNAUTHORIZED_CREDENTIALS"
 * broadcast and returns an error. lostPassword only tags the data source result with its action.
 */
package com.zenneto.data.credentials

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.preferences.PreferencesCredentialsHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CredentialsRepository constructor(private val credentialsDataSource: CredentialsDataSource){

    suspend fun postAuthToken(email: String, password: String) : Flow<Result<AuthToken>> = flow {
        val action = ResultState.Action.POST_AUTHTOKEN
        val body = AuthToken.getRequestBodyByEmailPassword(email, password)
        val rApiReturn = credentialsDataSource.postAuthToken(body)
        emit(parseAuthToken(rApiReturn, action))
    }.flowOn(Dispatchers.IO)

    /**
     * A SUCCESS status alone is not enough: if the data, its first item or the parsed token is
     * null, the run block broadcasts and returns an error with the auth-failure message. Any other
     * status also broadcasts and passes the original result through updateAndRetrieve with null
     * data.
     */
    fun parseAuthToken(rApiReturn: Result<ApiReturn>, action: ResultState.Action) : Result<AuthToken>{
        return when(rApiReturn.status){
            ResultState.Status.SUCCESS -> {
                rApiReturn.data?.getFirstItem()?.let { Parser.parseAuthToken(it) }?.let {
                    PreferencesCredentialsHelper.apply {
                        // Both tokens are handed to the helper before the success Result is built,
                        // so the access and refresh values go in as a pair from the same parsed
                        // token.
                        PreferencesCredentialsHelper.saveAccessToken(it.id)
                        PreferencesCredentialsHelper.saveRefreshToken(it.refresh)
                    }
                    Result.success(it, null, action, rApiReturn.data.meta?.message)
                } ?: run {
                    BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS")
                    return Result.error(rApiReturn.httpStatusCode, action, AumApp.getString(R.string.connexion_auth_failure))
                }
            }
            else -> {
                BroadcastHelper.throwBroadcast("UNAUTHORIZED_CREDENTIALS")
                rApiReturn.updateAndRetrieve(null, action)
            }
        }
    }

    suspend fun lostPassword(email: String) : Flow<Result<ApiReturn>> = flow {
        val action = ResultState.Action.LOST_PASSWORD
        val rApiReturn = credentialsDataSource.lostPassword(email)
        emit(rApiReturn.updateAndRetrieve(null, action))
    }.flowOn(Dispatchers.IO)

}
