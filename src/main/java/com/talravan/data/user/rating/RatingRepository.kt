/*
 * Serves a user's ratings as flows of Result, reading a rating cached inside the user row through
 * UserDao and otherwise fetching from RatingDataSource. getRatings and postRating both pass the
 * network Result to parseRatings, which writes the parsed rating back into the user row so later
 * getRatings calls can hit the cache. getRated goes through parseRated and caches nothing.
 * Non-success results are passed through, tagged with the action given as actionToRetry.
 */
package com.talravan.data.user.rating

import javax.inject.Inject
import android.content.Context
import com.talravan.Constants
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.user.UserDao
import com.talravan.di.RepositoryEntryPoint
import com.talravan.helper.TimestampHelper
import com.talravan.helper.parser.Parser
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Le repo compose DAO (cache du rating fusionne dans UserEntity) et DataSource,
// et parse le rating. Les flows tournent sur Dispatchers.IO.
class RatingRepository @Inject constructor(
    private val ratingDataSource: RatingDataSource,
    private val userDao: UserDao
) {
    /**
     * Renvoie le rating en cache s'il a moins de 20 minutes, sinon le recharge
     * depuis la DataSource.
     */
    fun getRatings(action: ResultState.Action, userId: String): Flow<Result> = flow {
        val user = userDao.get(userId)

        val rating = user?.rating
        // Freshness needs a cached rating whose createdDate is within MINUTES_20; a missing user
        // or rating falls through to the network.
        val isCacheFresh = rating != null &&
            !TimestampHelper.isTimestampExpired(rating.createdDate, Constants.Interval.MINUTES_20.milliseconds)
        if(isCacheFresh) {
            emit(Result.success(rating, action = action))
            // Returning here skips the loading emission, so a cache hit emits exactly one Result.
            return@flow
        }

        // On a miss, collectors see loading and then the parsed result.
        emit(Result.loading(action = action))
        val result = ratingDataSource.getRatings(userId)
        emit(parseRatings(result, action, userId))
    }.flowOn(Dispatchers.IO)

    fun getRated(action: ResultState.Action, userId: String): Flow<Result> = flow {
        emit(Result.loading(action = action))
        val result = ratingDataSource.getRated(userId)
        emit(parseRated(result, action))
    }.flowOn(Dispatchers.IO)

    fun postRating(action: ResultState.Action, userId: String, criteria: Rating.Companion.Criteria): Flow<Result> = flow {
        emit(Result.loading(action = action))
        // The single entry's key embeds the criterion id and its value is that same id as text;
        // for example, id 3 gives "criteria[3]" -> "3".
        val mapFields = hashMapOf("criteria[${criteria.id}]" to criteria.id.toString())
        val result = ratingDataSource.postRatings(userId, mapFields)
        // The POST response is parsed and cached like a fresh fetch, refreshing the twenty-minute
        // window.
        emit(parseRatings(result, action, userId))
    }.flowOn(Dispatchers.IO)

    suspend fun parseRatings(result: Result, actionToRetry: ResultState.Action, userId: String): Result {
        // A non-success result returns early and leaves the cached rating untouched.
        val rating = when (result.status) {
            ResultState.Status.SUCCESS -> {
                // A success without a first data item still yields an empty Rating stamped with
                // the current time, so it counts as fresh for twenty minutes.
                val rawData = result.data as ApiReturnDto?
                rawData?.firstData?.let { Parser.parseRating(it) }
                    ?: Rating(createdDate = System.currentTimeMillis())
            }
            else -> return result.updateAndRetrieve(action = actionToRetry)
        }

        // If no user row exists for userId, nothing is stored and the success carries a null
        // rating.
        val user = userDao.get(userId)?.withRating(rating)
        user?.let { userDao.upsert(it) }

        return Result.success(user?.rating, action = actionToRetry)
    }

    fun parseRated(result: Result, actionToRetry: ResultState.Action): Result {
        val ratedCriteria = when (result.status) {
            ResultState.Status.SUCCESS -> {
                val rawData = result.data as ApiReturnDto?
                val rawRating = rawData?.firstData?.let {
                    Parser.parseRated(it)
                }
                // Missing data gives an empty list rather than an error.
                rawRating?.criteria?.map { Rating.getCriteriaFromType(it) } ?: listOf()
            }
            else -> return result.updateAndRetrieve(action = actionToRetry)
        }

        return Result.success(ratedCriteria, action = actionToRetry)
    }

    companion object {
        fun getRatingRepository(context: Context): RatingRepository {
            // The application context is taken so that any Context can be passed in.
            val appContext = context.applicationContext
            val hiltEntryPoint =
                EntryPointAccessors.fromApplication(
                    appContext,
                    RepositoryEntryPoint::class.java,
                )
            return hiltEntryPoint.ratingRepository()
        }
    }
}
