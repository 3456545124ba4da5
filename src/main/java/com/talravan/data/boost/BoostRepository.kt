/*
 * Keeps one boost record and a list of boost durations in local DAOs, and falls back to the remote
 * data source when the cache is empty. getBoost and getBoostDurations read the DAO first and only
 * call the network on a miss, while postBoost always calls the network. Each network result passes
 * through the matching parse method. On success that method replaces the cached rows; any other
 * status is handed back re-tagged with the caller's action through updateAndRetrieve. Every flow
 * runs its body on Dispatchers.IO.
 */
package com.talravan.data.boost

import javax.inject.Inject

import android.content.Context
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.di.RepositoryEntryPoint
import com.talravan.helper.parser.Parser
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BoostRepository @Inject constructor(private val boostDataSource: BoostDataSource, private val boostDao: BoostDao, private val boostDurationDao: BoostDurationDao) {

    companion object {
        /**
         * Resolves the Hilt-managed instance through the application context, for callers that
         * cannot use constructor injection.
         */
        fun getBoostRepository(context: Context): BoostRepository = EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntryPoint::class.java).boostRepository()
    }

    suspend fun get(): BoostEntity? {
        return boostDao.get()
    }

    suspend fun delete() {
        boostDao.deleteAll()
    }

    suspend fun setShownResultStatus(shown: Boolean) {
        val entity = boostDao.get()
        // When no boost is cached nothing is written, so the flag only persists on an existing
        // row.
        if (entity != null) {
            boostDao.upsert(entity.copy(isResultShown = shown))
        }
    }

    fun postBoost(action: Action, count: Int): Flow<Result> = flow {
            val result = boostDataSource.postBoost(count)
            emit(parseBoostResult(result, action))
        }.flowOn(Dispatchers.IO)

    /**
     * Emits one Result; a cached row is returned as is and never refreshed here.
     */
    fun getBoost() = flow {
        val action = Action.GET_BOOST
        val boost = boostDao.get()
        if (boost != null) {
            emit(Result.success(action = action, data = boost))
        } else {
            val result = boostDataSource.getBoost()
            emit(parseBoostResult(result, action))
        }
    }.flowOn(Dispatchers.IO)

    fun getBoostDurations() = flow {
        val action = Action.GET_BOOST_DURATIONS
        val boostDurations = boostDurationDao.getAll()
        if (boostDurations.isNotEmpty()) {
            emit(Result.success(action = action, data = boostDurations))
        } else {
            val result = boostDataSource.getBoostDurations()
            emit(parseBoostDurationsResult(result, action))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun parseBoostResult(result: Result, action: Action): Result {
        return when (result.status) {
            Status.SUCCESS -> {
                val boostReturn = result.data as ApiReturnObjectDto?
                val boostDto = boostReturn?.data
                var boost = if (boostReturn != null && boostDto != null) {
                    Parser.parseBoost(boostDto)
                } else null
                if (action == Action.POST_BOOST) { //When we POST a boost we mark it like unread
                    boost = boost?.copy(isResultShown = false)
                }
                // The table is cleared even when parsing yields null, so a successful response
                // without data leaves the cache empty and the next getBoost goes back to the
                // network.
                boostDao.deleteAll()
                if (boost != null) {
                    boostDao.upsert(boost)
                }
                Result.success(action = action, data = boost)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    suspend fun parseBoostDurationsResult(result: Result, action: Action): Result {
        return when (result.status) {
            Status.SUCCESS -> {
                val boostDurationsReturn = result.data as ApiReturnDto?
                val boostDurationsDto = boostDurationsReturn?.data
                var boostDurations = if (boostDurationsReturn != null && boostDurationsDto != null) {
                    Parser.parseBoostDurations(boostDurationsDto)
                } else null
                boostDurations = boostDurations ?: listOf()
                // A list is accepted only if some entry has count 1: counts [3, 5] or an empty
                // list produce an error result, and the existing duration rows are left untouched.
                if (boostDurations.isEmpty() || boostDurations.none { boostDuration ->
                        boostDuration.count == 1
                    }) {
                    Result.error(action = action, errorMessage = App.getString(R.string.error))
                } else {
                    // Clears the table before inserting, so the stored durations are replaced
                    // rather than merged.
                    boostDurationDao.deleteAll()
                    boostDurationDao.upsertAll(boostDurations)
                    Result.success(action = action, data = boostDurations)
                }
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }
}
