/*
 * Keeps the signed-in account available from an in-memory cache backed by a Room DAO, and turns
 * network responses into stored account and user records. Reads go through get(), which prefers
 * AccountCache and otherwise loads the DAO row and attaches its user through withResolvedUser.
 * Writes go through update(), which refreshes the cache, the database and the preferences in that
 * order. The Flow-returning methods call AccountDataSource on Dispatchers.IO and hand each Result
 * to a matching parse method, which on success stores or changes the account and tags the Result
 * with the caller's action.
 */
package com.talravan.data.account

import javax.inject.Inject
import android.content.Context
import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.user.UserDao
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.util.utilTimer.UtilTimerRepository
import com.talravan.di.RepositoryEntryPoint
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.PreferencesAccountHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.NetworkHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AccountRepository @Inject constructor(
    private val accountDataSource: AccountDataSource,
    private val accountDao: AccountDao,
    private val utilTimerRepository: UtilTimerRepository,
    private val userRepository: UserRepository,
    private val userDao: UserDao,
) {

    /**
     * Mutates the given entity in place, filling a missing user from accountDao.getUser(), then
     * caches it, so every account returned by get() or hydrate() ends up in AccountCache.
     */
    suspend fun withResolvedUser(account: AccountEntity): AccountEntity {
        if (account.user == null) {
            account.user = accountDao.getUser()
        }
        AccountCache.set(account)
        return account
    }

    /**
     * On a cache miss the DAO row is loaded and cached, so later calls skip the database; null
     * only when neither the cache nor the DAO holds an account.
     */
    suspend fun get(): AccountEntity? {
        AccountCache.get()?.let { return it }
        val account = accountDao.get() ?: return null
        return withResolvedUser(account)
    }

    /**
     * Fait confiance au cache Room si présent (pas de requête de synchro si déjà en base).
     */
    suspend fun hydrate() {
        // With no row in the database this returns without touching AccountCache, so an account
        // already cached stays there.
        val account = accountDao.get() ?: return
        withResolvedUser(account)
    }

    /**
     * A null account is ignored.
     */
    suspend fun update(account: AccountEntity?) {
        account?.let {
            AccountCache.set(it)
            accountDao.upsert(it)
            PreferencesAccountHelper.saveAccountPref(it)
        }
    }

    /**
     * Clearing the cache first makes the next get() fall back to accountDao.
     */
    suspend fun delete() {
        AccountCache.clear()
        userDao.deleteAccountUser()
    }

    /**
     * With no account nothing is written; a null subscription passes null to withSubscription.
     */
    suspend fun useCharm() {
        val currentAccount = get()
        if (currentAccount != null) {
            update(
                currentAccount.withSubscription(
                    currentAccount.subscription?.useCharm()
                )
            )
        }
    }

    /**
     * Same read-modify-update pattern as useCharm, applied to the charm count.
     */
    suspend fun addCharms(charms: Int) {
        val currentAccount = get()
        if (currentAccount != null) {
            update(
                currentAccount.withSubscription(
                    currentAccount.subscription?.addCharms(charms)
                )
            )
        }
    }

    suspend fun addBoosts(boosts: Int) {
        val currentAccount = get()
        if (currentAccount != null) {
            update(
                currentAccount.withSubscription(
                    currentAccount.subscription?.addBoosts(boosts)
                )
            )
        }
    }

    /**
     * Met à jour l'abonnement du compte.
     */
    suspend fun updateSubscription(subscription: AccountSubscription?) {
        // Unlike the charm and boost helpers, a null subscription is replaced by a default
        // AccountSubscription() instead of being passed on.
        val account = get() ?: return
        update(account.withSubscription(subscription ?: AccountSubscription()))
    }

    // region ----- Mapping / Parser -----

    /**
     * Persiste le compte + ses deps (user).
     */
    suspend fun persistAccount(apiReturnDto: ApiReturnDto?, phoneOnly: Boolean = false): AccountEntity? {
        if (apiReturnDto == null) return null
        // Only the first data entry of the response is parsed as the account.
        val resultDto = apiReturnDto.firstData ?: return null

        val parsedAccount = Parser.parseAccount(resultDto) ?: return null
        val existing = get()
        // For a phone-only response, only the parsed phone is copied onto the stored account;
        // without a stored account, or if withPhone returns null, nothing is persisted.
        val account = if (phoneOnly) {
            if (existing == null) return null
            existing.withPhone(parsedAccount.phone) ?: return null
        } else {
            // A full fetch takes the parsed account but keeps the locally stored phone and
            // createdDatePhone (0L when there is none).
            parsedAccount.copy(
                phone = existing?.phone,
                createdDatePhone = existing?.createdDatePhone ?: 0L,
            )
        }

        // The user is looked up in the included list by the account's userId; if it is missing, a
        // bare user is built from the id alone.
        val userSource = apiReturnDto.included
            ?.firstOrNull { it.id == account.userId }
            ?.let { Parser.parseUser(it, apiReturnDto.included) }
            ?: UserEntity.fromId(account.userId)

        // The user is persisted and attached before update(), so the cached and stored account
        // already carry it.
        account.user = userRepository.persist(userSource.copy(me = true))
        update(account)
        // A phone-only fetch does not restart the timer, so a partial response cannot make the
        // cache look fresh; a full one marks it valid for Constants.Interval.MINUTES_5.
        if (!phoneOnly) {
            utilTimerRepository.update(Constants.Timer.ACCOUNT, Constants.Interval.MINUTES_5)
        }
        return account
    }

    // endregion

    // region ----- Get Account -----

    fun getAccount(
        action: Action,
        forceRefresh: Boolean,
        fieldsAndIncludes: Map<String, Any?>,
        needPhone: Boolean,
    ): Flow<Result> = flow {
        val cached = get()
        if (cached != null) {
            val timer = utilTimerRepository.get(Constants.Timer.ACCOUNT)
            // A cached account is served alone only while the account timer is valid, no
            // refresh is forced and it holds the user's profile (a fetch without user fields, as
            // Home's trigger, restarts the timer too); otherwise the network is queried.
            if (timer?.isTimerValid() == true && !forceRefresh && cached.user?.profile != null) {
                emit(Result.success(cached, action = action))
            } else {
                // For these three actions the cached account is not emitted first, so the caller
                // sees only the network result; every other action gets two emissions, cached then
                // fresh.
                val fromScreenNeedingCache = action in listOf(
                    Action.GET_ACCOUNT_TRIGGER,
                    Action.GET_ACCOUNT_FOR_PICTURES,
                    Action.GET_ACCOUNT_ONBOARDING,
                )
                if (!fromScreenNeedingCache) emit(Result.success(cached, action = action))
                val newAccount = accountDataSource.getAccount(fieldsAndIncludes)
                emit(parseAccount(newAccount, action, isFromEdition = false, phoneOnly = fieldsAndIncludes.isPhoneOnly()))
            }
        } else {
            // With nothing cached, the caller gets a loading state, then the network result.
            emit(Result.loading(action = action))
            val newAccount = accountDataSource.getAccount(fieldsAndIncludes)
            emit(parseAccount(newAccount, action, isFromEdition = false, phoneOnly = fieldsAndIncludes.isPhoneOnly()))
        }
        // Runs after the main fetch, using the account it just stored; e.g. a fresh cached account
        // with an expired phone emits the cached success, then the phone-only result.
        if (needPhone) {
            val currentAccount = get()
            if (currentAccount != null && currentAccount.isPhoneExpired) {
                val refreshedPhone = refreshPhone(action)
                if (refreshedPhone != null) emit(refreshedPhone)
            }
        }
    }.flowOn(Dispatchers.IO)

    fun editAccount(
        action: Action,
        params: Map<String, Any?>,
        fieldsAndIncludes: Map<String, Any?>,
        needEditConfirm: Boolean,
        trackHeader: BiTrackerHelper.Track,
    ): Flow<Result> = flow {
        val modifiedAccount = accountDataSource.editAccount(params, fieldsAndIncludes, trackHeader)
        // needEditConfirm is passed as isFromEdition, so the edition broadcast fires only when
        // confirmation is requested.
        emit(parseAccount(modifiedAccount, action, needEditConfirm, phoneOnly = fieldsAndIncludes.isPhoneOnly()))
    }.flowOn(Dispatchers.IO)

    fun postSmartChoice(
        action: Action,
        isActive: Boolean,
    ): Flow<Result> = flow {
        val smartChoiceResponse = accountDataSource.postSmartChoice(isActive)
        emit(parseSmartChoice(smartChoiceResponse, action, isActive))
    }.flowOn(Dispatchers.IO)

    fun resendConfirmationMail(): Flow<Result> = flow {
        val action = Action.RESEND_CONFIRMATION_MAIL
        emit(Result.loading(false, action = action))
        val response = accountDataSource.resendConfirmationMail()
        emit(parseResendConfirmationMail(response, action))
    }.flowOn(Dispatchers.IO)

    fun deactivateAccount(
        action: Action,
        permanently: Int,
        password: String?,
    ): Flow<Result> = flow {
        val response = accountDataSource.deactivateAccount(permanently, password)
        emit(parseDeactivateAccount(response, action))
    }.flowOn(Dispatchers.IO)

    // endregion

    // region ----- Parser -----

    suspend fun parseAccount(
        result: Result,
        action: Action,
        isFromEdition: Boolean,
        phoneOnly: Boolean,
    ): Result {
        // A failed result is passed through with only its action updated.
        if (result.status != ResultState.Status.SUCCESS) return result.updateAndRetrieve(action = action)

        // Null data makes persistAccount return null, yet a success with a null account is still
        // returned.
        val apiReturnDto = result.data as ApiReturnDto?
        val account = persistAccount(apiReturnDto, phoneOnly = phoneOnly)
        if (isFromEdition) {
            // The broadcast carries the server's meta message, which may be null.
            BroadcastHelper.throwBroadcast(
                "PROFILE_EDITION_MESSAGE",
                hashMapOf("MESSAGE" to (result.data as ApiReturnDto?)?.meta?.message),
            )
        }
        return Result.success(account, action = action, successMessage = null)
    }

    suspend fun refreshPhone(action: Action): Result? {
        // Requests only the phone fields, so isPhoneOnly() on this map decides the phone-only
        // merge in persistAccount.
        val phoneParams = NetworkHelper.getAccountFieldsAndIncludes(
            ACCOUNT = false,
            HASHTAGS = false,
            PICTURES = false,
            MATCHING_SURVEY = false,
            PHONE = true,
        )
        val result = accountDataSource.getAccount(phoneParams)
        // Returning null on failure lets getAccount skip the extra emission.
        if (result.status != ResultState.Status.SUCCESS) return null
        return parseAccount(result, action, isFromEdition = false, phoneOnly = phoneParams.isPhoneOnly())
    }

    fun Map<String, Any?>.isPhoneOnly(): Boolean {
        // True only when the account fields value is exactly "phone"; any other field list counts
        // as a full fetch.
        return get("fields[account]") == "phone"
    }

    suspend fun parseSmartChoice(result: Result, action: Action, isActive: Boolean): Result {
        if (result.status != ResultState.Status.SUCCESS) return result.updateAndRetrieve(action = action)
        // With no stored account, update(null) does nothing and the success carries null data.
        val account = get()?.withSmartphotoEnabled(isActive)
        update(account)
        return Result.success(account, action = action)
    }

    fun parseResendConfirmationMail(result: Result, action: Action): Result {
        // Success carries no data, only the server's meta message.
        if (result.status != ResultState.Status.SUCCESS) return result.updateAndRetrieve(action = action)
        val dto = result.data as ApiReturnDto?
        return Result.success(null, action = action, successMessage = dto?.meta?.message)
    }

    fun parseDeactivateAccount(result: Result, action: Action): Result {
        // Same shape as parseResendConfirmationMail: only the meta message is forwarded on
        // success.
        if (result.status != ResultState.Status.SUCCESS) return result.updateAndRetrieve(action = action)
        val dto = result.data as ApiReturnDto?
        return Result.success(null, action = action, successMessage = dto?.meta?.message)
    }
    // endregion



    companion object {
        /**
         * Gives code outside Hilt injection the same repository through RepositoryEntryPoint; the
         * application context is used, so no shorter-lived context is kept.
         */
        fun getAccountRepository(context: Context): AccountRepository {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                RepositoryEntryPoint::class.java,
            ).accountRepository()
        }
    }
}
