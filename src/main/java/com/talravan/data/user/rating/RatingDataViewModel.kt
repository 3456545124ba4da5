/*
 * Loads, checks and posts a user's ratings through flows from two repositories, and folds each
 * emitted Result into one shared RatingData held in dataLiveData. For each emission, the code
 * copies the current RatingData, replaces only the fields that call owns (rating, ratedCriteria or
 * hasVoted) and passes the result to updateLiveData. updateLiveData publishes both the data and
 * the cleaned result state to observers. getRated chains into getRatings once a previous vote is
 * seen. handleDismiss reads the hasVoted flag written by getRated or postRating, so its answer
 * depends on those having run first.
 */
package com.talravan.data.user.rating

import androidx.lifecycle.viewModelScope

import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.util.ratingCondition.RatingConditionRepository

import kotlinx.coroutines.launch

class RatingDataViewModel(
    private val ratingRepository: RatingRepository,
    private val ratingConditionRepository: RatingConditionRepository
) : BaseDataViewModel() {

    init {
        // Seeding an empty RatingData lets the first copy() in getRatings produce data instead of
        // null.
        dataLiveData.value = RatingData()
    }

    fun getRatings(userId: String?, action: ResultState.Action = ResultState.Action.GET_USER_RATINGS) {
        viewModelScope.launch {
            userId?.let {
                ratingRepository.getRatings(action, it).collect { result ->
                    val currentData = dataLiveData.value as RatingData?
                    val ratingData = currentData?.copy(rating = result.data as Rating?)
                    val newResultState = result.updateAndRetrieve(ratingData)
                    val newResult = getCleanedResult(newResultState)
                    if (action == ResultState.Action.GET_USER_RATINGS_ON_MAGICMODE) {
                        // In magic mode only a displayable rating is published; otherwise an error is reported
                        val data: RatingData? = newResult.data as RatingData?
                        val rating: Rating? = data?.rating
                        if (newResult.status == ResultState.Status.SUCCESS && rating != null && rating.canDisplay()) {
                            updateLiveData(newResult)
                        } else if (newResult.status.type != ResultState.StatusType.TYPE_LOADER) {
                            val newResultError = Result.error(
                                action = action, errorMessage = App.getString(R.string.magic_mode_infos_incomplete)
                            )
                            updateLiveData(newResultError)
                        }
                    } else {
                        updateLiveData(newResult)
                    }
                }
            } ?: run {
                // A null userId produces nothing for the normal action, but magic mode still gets
                // an explicit error so its caller receives an answer.
                if (action == ResultState.Action.GET_USER_RATINGS_ON_MAGICMODE) {
                    val newResultError = Result.error(
                        action = action, errorMessage = App.getString(R.string.magic_mode_infos_incomplete)
                    )
                    updateLiveData(newResultError)
                }
            }
        }
    }

    fun getRated(userId: String) {
        viewModelScope.launch {
            ratingRepository.getRated(ResultState.Action.GET_USER_RATED, userId).collect { result ->
                val alreadyVoted = (result.data as? List<*>)?.isEmpty() == false
                // Ratings are loaded with the default action only after a successful check shows a
                // vote and the stats module is enabled.
                if (result.status == ResultState.Status.SUCCESS && alreadyVoted && ApplicationCache.isModuleUserRatingStatsEnabled) getRatings(userId)
                val currentData = dataLiveData.value as RatingData? ?: RatingData()
                // Only the first criteria of the returned list is kept as the user's vote.
                val ratingData = currentData.copy(ratedCriteria = (result.data as? List<Rating.Companion.Criteria>)?.firstOrNull(), hasVoted = alreadyVoted)
                updateLiveData(result.updateAndRetrieve(ratingData))
            }
        }
    }

    fun postRating(userId: String, criteria: Rating.Companion.Criteria) {
        viewModelScope.launch {
            ratingRepository.postRating(ResultState.Action.POST_USER_RATING, userId, criteria).collect { result ->
                val currentData = dataLiveData.value as RatingData?
                val ratingData = currentData ?: RatingData()
                // hasVoted is set on every emission of this flow, whatever its status.
                val myVote = ratingData.copy(rating = result.data as Rating?, ratedCriteria = criteria, hasVoted = true)
                val newResultState = result.updateAndRetrieve(myVote)
                updateLiveData(newResultState)
            }
        }
    }

    fun handleDismiss(openedAutomatically: Boolean) {
        // The flag is read before launching, so the repository gets the state at dismissal time,
        // or false when no data exists.
        val hasVoted = (dataLiveData.value as RatingData?)?.hasVoted ?: false
        viewModelScope.launch {
            ratingConditionRepository.handleDismiss(openedAutomatically, hasVoted)
        }
    }

    private fun updateLiveData(result : Result) {
        (result.data as RatingData?)?.let { dataLiveData.postValue(it) }
        resultStateLiveData.postValue(getCleanedResult(result))
        updateScreenViewModel?.invoke(getCleanedResult(result))
    }
}
