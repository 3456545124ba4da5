/*
 * Wraps each user action on UserDataSource in a flow that runs on Dispatchers.IO and emits a
 * parsed Result tagged with the caller's Action. Each parse method branches on the response
 * status. On SUCCESS it writes the outcome into the local stores (UserDao, ThreadDao) or shows a
 * notification, then returns data read back or parsed. Any other status is handed to
 * updateAndRetrieve. The parse methods are plain functions, so they can also be called with a
 * result obtained elsewhere, while acceptCharm alone skips parsing and returns nothing.
 */
package com.zenneto.data.user

import android.content.Context
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState.Action
import com.zenneto.data.ResultState.Status
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.user.userType.Charm
import com.zenneto.di.RepositoryEntryPoint
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.tracking.ActivityScoreHelper
import com.zenneto.network.TrackerHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds only the data source it is given; the companion below obtains an instance from the Hilt
 * entry point rather than building one.
 */
class UserRepository(val userDataSource : UserDataSource) {

    /**
     * A fetch emits loading and then the parsed result. When astroPercent is already set, only the
     * success result is emitted. A null user still triggers a fetch with a null id.
     */
    suspend fun getUserMagicModeAstrolove(action: Action, user: User?, fieldsAndIncludes: HashMap<String, String>,
                                          silent: Boolean, trackHeader: TrackerHelper.Track?,
    ) : Flow<Result<User?>> = flow {
        // The astro data is already known: no need to fetch the user again
        val result = if(user?.fields?.astroPercent != null){
            Result.success(user, action = action)
        }else{
            emit(Result.loading(action = action))
            parseUser(userDataSource.getUser(user?.id, fieldsAndIncludes, silent, trackHeader), action)
        }

        emit(result)
    }.flowOn(Dispatchers.IO).cancellable()

    /**
     * A null result gives a generic error built from the application context. A non-success status
     * goes to updateAndRetrieve with this action.
     */
    fun parseUser(result: Result<ApiReturn>?, action: Action) : Result<User?> {
        return result?.run {
            when (status) {
                Status.SUCCESS -> {
                    // Only the first item is parsed, along with the response's included section.
                    // Missing data yields a null user, which is still passed to UserDao.update and
                    // returned as a success.
                    val user = data?.let { apiReturn -> apiReturn.firstItem?.let { ParserAccountUser.parseUser(it, apiReturn.included) } }
                    UserDao.update(user)
                    Result.success(user, action=action)
                }
                else -> {
                    updateAndRetrieve(action = action)
                }
            }
        } ?: run {
            Result.error(action = action, message = AumApp.getContext().getString(R.string.error))
        }
    }

    suspend fun blockUserAndGetAllThreads(action : Action, userId : Long) : Flow<Result<List<Thread?>?>> = flow {
        emit(parseBlockAndGetAllThreads(userDataSource.blockUser(userId), action, userId))
    }.flowOn(Dispatchers.IO)

    /**
     * On success the block is recorded locally and that user's threads are deleted before
     * ThreadDao.getAll runs with only the blocked id. The returned list therefore reflects the
     * store after the deletion.
     */
    fun parseBlockAndGetAllThreads(result: Result<ApiReturn>, action : Action, userId : Long) : Result<List<Thread?>?> {
        return when (result.status) {
            Status.SUCCESS -> {
                UserDao.blockUser(userId)
                ThreadDao.delete(userId)
                return Result.success(ThreadDao.getAll(listOf(userId)), action=action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun blockUserAndGetThread(action : Action, distantUserId : Long) : Flow<Result<Thread?>> = flow {
        emit(parseBlockAndGetThread(userDataSource.blockUser(distantUserId), action, distantUserId))
    }.flowOn(Dispatchers.IO)

    fun parseBlockAndGetThread(result: Result<ApiReturn>, action : Action, distantUserId : Long) : Result<Thread?> {
        return when (result.status) {
            Status.SUCCESS -> {
                // If no local thread exists for this id, no flag is set and null goes to
                // UserDao.update. The result is still a success carrying a null thread.
                val thread = ThreadDao.getFromUserId(distantUserId)
                thread?.user?.isBlocked=true
                UserDao.update(thread?.user)
                return Result.success(thread, action=action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun postReportReasonFromThread(action : Action, distantUserId : Long?, reportReasonId : Long?, trackHeader: TrackerHelper.Track) : Flow<Result<Thread?>> = flow {
        emit(parseReportReasonFromThread(distantUserId, userDataSource.postReportReason(distantUserId, reportReasonId, trackHeader), action))
    }.flowOn(Dispatchers.IO)

    /**
     * This follows the same pattern as parseBlockAndGetThread but marks the user with isFaked.
     * Here distantUserId may be null and is passed straight to the lookup.
     */
    fun parseReportReasonFromThread(distantUserId : Long?, result: Result<ApiReturn>, action : Action) : Result<Thread?> {
        return when (result.status) {
            Status.SUCCESS -> {
                val thread = ThreadDao.getFromUserId(distantUserId)
                thread?.user?.isFaked=true
                UserDao.update(thread?.user)
                return Result.success(thread, action=action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun postCharm(action : Action, distantUserId : Long, trackHeader: TrackerHelper.Track) : Flow<Result<Charm?>> = flow {
        emit(parsePostCharm(distantUserId, userDataSource.postCharm(distantUserId, trackHeader), action))
    }.flowOn(Dispatchers.IO)

    fun parsePostCharm(distantUserId: Long, result: Result<ApiReturn>, action: Action) : Result<Charm?> {
        return when (result.status) {
            Status.SUCCESS -> {
                val charm = result.data?.firstItem?.let { charmData -> Parser.parseCharm(charmData) }
                // With the legacy charm module disabled, the notification text comes from the
                // parsed charm. Otherwise the raw ApiReturn shows its own notification.
                if(!ApplicationDao.isModuleLegacyCharmEnabled()){
                    NotificationHelper.displayNotification(charm?.msg, distantUserId)
                }else{
                    result.data?.displayNotification(distantUserId)
                }

                // The activity score gains a point on every successful charm, whichever
                // notification path ran.
                ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.CHARM_SEND_OR_ACCEPTED)
                return Result.success(charm, action=action)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun authorizeContactUser(action: Action, distantUserId: Long, trackHeader: TrackerHelper.Track): Flow<Result<Result<ApiReturn>>> = flow {
        emit(parseAuthorizeContactUser(distantUserId, userDataSource.authorizeContactUser(distantUserId, trackHeader), action))
    }.flowOn(Dispatchers.IO)

    fun parseAuthorizeContactUser(distantUserId: Long, result: Result<ApiReturn>, action: Action): Result<Result<ApiReturn>> {
        return when (result.status) {
            Status.SUCCESS -> {
                // A success with no data becomes an error. Otherwise the whole original Result is
                // wrapped, so the caller receives the server response nested inside a new success.
                if(result.data!=null){
                    NotificationHelper.displayNotification(result.data?.meta?.message, distantUserId)
                    ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.CHARM_SEND_OR_ACCEPTED)
                    return Result.success(result, action=action)
                }else{
                    return Result.error(action = action, message = AumApp.getString(R.string.error))
                }
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    /**
     * Fires the request and discards its Result, so callers get no success or error signal.
     */
    suspend fun acceptCharm(distantUserId : Long, trackHeader: TrackerHelper.Track) {
        userDataSource.acceptCharm(distantUserId, trackHeader)
    }

    companion object {
        /**
         * Uses the application context for the entry point lookup, so passing an Activity or any
         * other Context gives the same application-scoped repository.
         */
        fun getUserRepository(context : Context) : UserRepository = EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntryPoint::class.java).userRepository()
    }
}
