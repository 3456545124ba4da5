/*
 * Serves a user's Rating as a Flow of Results, reusing the stored copy while it is fresh and
 * otherwise fetching it from the API. A fetched rating is attached to the stored user and saved
 * before it is emitted. All of this runs on the IO dispatcher.
 */
package com.zenneto.data.user.rating

import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.UserDao
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.parser.Parser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RatingRepository(private val ratingDataSource: RatingDataSource) {

    // Ratings stored locally are reused for 20 minutes before being fetched again
    suspend fun getRatings(action: ResultState.Action, userId: Long)  : Flow<Result<Rating>> = flow {
        val ratingFromDb = RatingDao.get(userId)
        // Loading is emitted only when a fetch will follow; a copy created 5 minutes ago skips it
        // and is emitted as success directly.
        if (ratingFromDb ==null || TimestampHelper.isTimestampExpired(ratingFromDb.createdDate, 20 * 60_000))
            emit(Result.loading(action = action))

        if (ratingFromDb !=null && !TimestampHelper.isTimestampExpired(ratingFromDb.createdDate, 20 * 60_000))
            emit(Result.success(ratingFromDb, action = action))
        else {
            val result = ratingDataSource.getRatings(userId)
            emit(parse(result, action, userId))
        }
    }.flowOn(Dispatchers.IO)

    private fun parse(result: Result<ApiReturn>, action: ResultState.Action, userId: Long) : Result<Rating> {

        when(result.status) {
            ResultState.Status.SUCCESS -> {
                // An empty response still yields an empty Rating for the user rather than a
                // failure.
                val rating = result.data?.firstItem?.let { Parser.parseRating(it) } ?: Rating(userId)
                val ratedUser = UserDao.get(userId)?.apply {
                    setRatingForUser(rating)
                }

                UserDao.update(ratedUser)

                // Data is null when no user with this id is stored locally.
                return Result.success(ratedUser?.rating, action = action)
            }
            else -> return result.updateAndRetrieve(action = action)
        }
    }
}
