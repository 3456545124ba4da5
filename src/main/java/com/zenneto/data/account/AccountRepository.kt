package com.zenneto.data.account

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.util.utilTimer.UtilTimerDao
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.parser.ParserAccountUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AccountRepository(val accountDataSource: AccountDataSource) {

    /**
     * Get account that will check right away the last call on the API through the timer
     * Help us to not refresh all time the data when we swipe views or interact with the view
     *
     * It will force refresh only if needed (with [forceRefresh]) - if we want to update or reload an account for example
     */
    suspend fun getAccount(action: ResultState.Action, forceRefresh: Boolean, fieldsAndIncludes: HashMap<String, String>): Flow<Result<Account>> =
        flow {
            val account = AccountDao.get()

            if (account != null) {
                val timerAccount = UtilTimerDao.get("Account")

                // If forceRefresh or timer are not valid => We refresh through the API
                if (timerAccount == null || timerAccount.isTimerValid() == false || forceRefresh == true) {
                    if (action != ResultState.Action.GET_ACCOUNT_TRIGGER) {
                        // Do not send back old results when triggering
                        emit(Result.success(account, action = action))
                    }

                    // Runs only when the timer is missing, expired or forceRefresh is set; the
                    // cached account above has already been sent unless this is a trigger, so
                    // collectors may get two values.
                    val askingLoadingAccount =
                        parseAccount(accountDataSource.getAccount(fieldsAndIncludes), action)

                    emit(askingLoadingAccount)

                    return@flow
                }

                // Timer still valid and no force: the stored account is the only emission and the
                // API is not called.
                emit(Result.success(account, action = action))

                return@flow
            }

            // Always triggering if there is no stored account
            emit(Result.loading(action = action))

            // The second argument is true for every action except GET_ACCOUNT_LOGIN, so a login
            // fetch differs from all other first loads.
            val refreshedAccount = parseAccount(accountDataSource.getAccount(
                fieldsAndIncludes,
                (action != ResultState.Action.GET_ACCOUNT_LOGIN)
            ), action)

            emit(refreshedAccount)
        }.flowOn(Dispatchers.IO)

    suspend fun editAccount(action: ResultState.Action, params: HashMap<String, String>, fieldsAndIncludes: HashMap<String, String>): Flow<Result<Account>> {
        return flow {
            val apiResult = accountDataSource.editAccount(params, fieldsAndIncludes)

            emit(parseAccount(apiResult, action))
        }.flowOn(Dispatchers.IO)
    }

    fun deactivateAccount(action: ResultState.Action, permanently: Int, password: String?): Flow<Result<Any>> =
        flow {
            val result = accountDataSource.deactivateAccount(permanently, password)

            emit(parseDeactivateAccount(result, action))
        }.flowOn(Dispatchers.IO)

    /**
     * Will parse the results to return only one Account at the end
     */
    fun parseAccount(result: Result<ApiReturn>, action: ResultState.Action): Result<Account> =
        when (result.status) {
            ResultState.Status.SUCCESS -> {

                val account = result.data?.firstItem?.let {
                    ParserAccountUser.parseAccount(it, result.data.included)
                }

                // Stores the parsed account before the broadcast and return, so observers of
                // AccountDao see the API result first. Account may be null here if the response
                // had no first item.
                AccountDao.update(account, true)

                // The API meta message goes out by broadcast and the returned Result carries
                // message = null, so the message is not delivered twice.
                BroadcastHelper.throwBroadcast(
                    "PROFILE_EDITION_MESSAGE",
                    hashMapOf("MESSAGE" to result.data?.meta?.message)
                )

                Result.success(account, action = action, message = null)
            }

            else -> {
                // On failure nothing is written to AccountDao; the stored account stays as it was.
                result.updateAndRetrieve(action = action)
            }
        }

    fun parseDeactivateAccount(result: Result<ApiReturn>, action: ResultState.Action): Result<Any> =
        when (result.status) {
            ResultState.Status.SUCCESS -> {
                // Success carries no data; only the API meta message is passed back.
                Result.success(null, action = action, message = result.data?.meta?.message)
            }

            else -> {
                result.updateAndRetrieve(action = action)
            }
        }
}
