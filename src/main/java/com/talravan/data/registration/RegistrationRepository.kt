package com.talravan.data.registration

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountRepository
import com.talravan.data.api.ApiReturnDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RegistrationRepository @Inject constructor(
    val registrationDataSource: RegistrationDataSource,
    private val registrationDao: RegistrationDao,
    private val accountRepository: AccountRepository,
) {

    suspend fun get(): RegistrationEntity? = registrationDao.get()

    /**
     * A null registration is not written.
     */
    suspend fun update(registration: RegistrationEntity?) {
        registration ?: return
        registrationDao.upsert(registration)
    }

    suspend fun delete() = registrationDao.deleteAll()

    /**
     * Drops the first stored picture of the registration, e.g. one that failed to upload.
     */
    suspend fun deleteFirstPictureLocal() {
        val registration = get() ?: return
        update(registration.copy(pictures = registration.pictures.drop(1)))
    }

    suspend fun getRegistration(action: ResultState.Action): Flow<Result> = flow {
        emit(registrationDao.get()
            .let { Result.success(it, action = action) })
    }.flowOn(Dispatchers.IO)

    suspend fun postRegister(requestBody: HashMap<String, Any>): Flow<Result> = flow {

        val action = ResultState.Action.POST_REGISTER

        // The network call runs inside the flow, so it starts only when the flow is collected, on
        // the IO dispatcher.
        emit(parseAccount(registrationDataSource.postRegister(requestBody), action))

    }.flowOn(Dispatchers.IO)

    /**
     * Only SUCCESS is parsed; any other status is passed on through updateAndRetrieve with the
     * given action instead of being parsed.
     */
    suspend fun parseAccount(result: Result, action: ResultState.Action): Result = when (result.status) {
        ResultState.Status.SUCCESS -> {
            val data = result.data as ApiReturnDto?

            // The parsed account is stored before the result is emitted, so readers of the
            // account see it first. Without data or a first item the account stays null, yet it
            // is still returned as a success.
            val account = accountRepository.persistAccount(data)

            Result.success(account, action = action, successMessage = data?.meta?.message)
        }
        else -> result.updateAndRetrieve(action = action)
    }
}
