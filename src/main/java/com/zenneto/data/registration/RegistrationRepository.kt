package com.zenneto.data.registration

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.user.UserMore
import com.zenneto.helper.parser.ParserAccountUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RegistrationRepository(val registrationDataSource: RegistrationDataSource) {

    suspend fun getRegistration(action: ResultState.Action): Flow<Result<Registration>> = flow {
        val result = RegistrationDao.get()
            .let { Result.success(it, action = action) }

        emit(result)
    }.flowOn(Dispatchers.IO)

    suspend fun postRegister(requestBody: HashMap<String, Any>): Flow<Result<Account>> = flow {

        val action = ResultState.Action.POST_REGISTER

        // The network call runs inside the flow, so it starts only when the flow is collected, on
        // the IO dispatcher.
        val result = parseAccount(registrationDataSource.postRegister(requestBody), action)

        emit(result)

    }.flowOn(Dispatchers.IO)

    /**
     * Only SUCCESS is parsed; any other status is passed on through updateAndRetrieve with the
     * given action instead of being parsed.
     */
    fun parseAccount(result: Result<ApiReturn>, action: ResultState.Action): Result<Account> = when (result.status) {
        ResultState.Status.SUCCESS -> {
            val data = result.data
            val first = data?.firstItem

            // Without data or a first item the account stays null, yet it is still written and
            // returned as a success.
            val account = if (data != null && first != null) {
                ParserAccountUser.parseAccount(first, data.included)
            } else null

            // Give the user a UserMore carrying the city confirmation flag when it has none
            if (account?.user?.more == null && account?.user != null) {
                // The check above makes user non-null here, so the double bang only restates it.
                account.user?.more = UserMore(account.user!!.id)
                account.user?.more?.confirmCity = result.data?.meta?.confirmCity
            }

            // The parsed account is stored as the session before the result is emitted, so readers
            // of AccountDao see it first.
            AccountDao.update(account, isSession = true)

            Result.success(account, action = action, message = result.data?.meta?.message)
        }
        else -> result.updateAndRetrieve(action = action)
    }
}
