/*
 * Keeps one user profile in this ViewModel's data LiveData and runs the actions on it through
 * UserRepository flows: loading, charming, visiting, blocking and reporting. Most repository
 * results go through getCleanedResult and then updateLiveData, which posts the user and the result
 * state and then calls updateScreenViewModel. Swipe charm answers skip the user LiveData and go
 * out as SwipeAnswerEvent values on a SharedFlow. Ratings load in a nested RatingDataViewModel,
 * and its callback merges the rating back into the held user. postCharm, getRatings and postVisit
 * need a current user, set by setUser or getUser, or they do nothing.
 */
package com.talravan.data.user

import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.user.rating.RatingData
import com.talravan.data.user.rating.RatingDataViewModel
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.helper.ActionLimiterHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class UserDataViewModel(
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val ratingConditionRepository: RatingConditionRepository) :
    BaseDataViewModel() {

    /**
     * Built from the same rating repositories as this ViewModel; its state is forwarded in init,
     * so observers of this ViewModel also see rating loading and errors.
     */
    val ratingDataViewModel = RatingDataViewModel(ratingRepository, ratingConditionRepository)

    /**
     * Created with no replay and no extra buffer, so an event emitted while nothing is collecting
     * is lost, and emit suspends until current collectors take it.
     */
    private val _swipeAnswerResults = MutableSharedFlow<SwipeAnswerEvent>()
    val swipeAnswerResults: SharedFlow<SwipeAnswerEvent> = _swipeAnswerResults.asSharedFlow()

    init {
        forwardStateFrom(ratingDataViewModel)
        // Takes a rating result only when its data is RatingData with a non-null rating. The
        // rating is copied into the held user through withRating, and the screen callback gets
        // that user, tagged with the rating result's action.
        ratingDataViewModel.setUpdateScreenViewModel { result ->
            val ratingResult = (result.data as? RatingData)?.rating
            if (ratingResult != null) {
                val user = (dataLiveData.value as? UserEntity)?.withRating(ratingResult)
                dataLiveData.postValue(user)
                updateScreenViewModel?.invoke(Result.success(user, action = result.action))
            }
        }
    }

    /**
     * A null argument is ignored, so the user already held stays. setValue is synchronous and must
     * run on the main thread.
     */
    fun setUser(user: UserEntity?) {
        if (user != null) {
            dataLiveData.value = user
        }
    }

    fun getUser(user: UserEntity,
                isFirstInit: Boolean,
                fieldsAndIncludes: HashMap<String, String>?,
                trackHeader: BiTrackerHelper.Track) {
        viewModelScope.launch {
            val resultFlow = userRepository.getUser(ResultState.Action.GET_USER,
                user, isFirstInit, fieldsAndIncludes, trackHeader)
            // Each emitted result is cleaned and then passed to updateLiveData, so the screen sees
            // every state the repository sends.
            resultFlow.collect { result -> updateLiveData(getCleanedResult(result)) }
        }
    }

    fun getUserMagicModeAstrolove() {
        viewModelScope.launch {
            // Looks up the stored copy by the current user's id; if there is no current user or no
            // stored entry, an error tagged with the astrolove action is posted instead.
            val currentUser = userRepository.get((data.value as? UserEntity)?.id)
            if (currentUser == null) {
                updateLiveData(Result.error(
                    errorMessage = App.getString(R.string.magic_mode_infos_incomplete),
                    action = ResultState.Action.GET_USER_ON_MAGICMODE_ASTROLOVE))
            } else {
                // Asks only for the astro fields and includes.
                val fieldsAndIncludes = currentUser.getFieldsAndIncludes(
                    UserFieldsRequest(
                        astro = true))
                val trackHeader = BiTrackerHelper.Track(
                    sourceType = BiTrackerHelper.SourceType.PROFILE,
                    sourceValue = BiTrackerHelper.SourceValue.MAGIC_MODE_REFRESH)
                val resultFlow = userRepository.getUserMagicModeAstrolove(
                    ResultState.Action.GET_USER_ON_MAGICMODE_ASTROLOVE,
                    currentUser,
                    fieldsAndIncludes,
                    true,
                    trackHeader)
                resultFlow.collect { result -> updateLiveData(getCleanedResult(result)) }
            }
        }
    }

    fun postCharm(userListType: String) {
        val user = data.value as? UserEntity
        if (user != null) {
            viewModelScope.launch {
                // blockButton guards against repeated charm sends for this user id; when it
                // refuses, nothing is sent or posted.
                if (ActionLimiterHelper.blockButton(user.id, "CHARM_SEND")) {
                    val trackHeader =
                        BiTrackerHelper.Track(sourceType = userListType, sourceValue = BiTrackerHelper.SourceValue.CLICK)
                    val resultFlow = userRepository.postCharm(user.id, trackHeader)
                    // The limiter is released on each collected result. The result is then merged
                    // into the repository's stored user, or into the held user if none is stored.
                    resultFlow.collect { result ->
                        ActionLimiterHelper.releaseButton(user.id, "CHARM_SEND")
                        updateLiveData(result.updateAndRetrieve(userRepository.get(user.id) ?: user))
                    }
                }
            }
        }
    }

    /**
     * Unlike postCharm, this path has no limiter and always sends silently; its results never
     * touch the user LiveData.
     */
    fun postSwipeCharm(distantUserId: String, trackHeader: BiTrackerHelper.Track, silentInContact: Boolean) {
        viewModelScope.launch {
            val resultFlow = userRepository.postCharm(
                distantUserId = distantUserId,
                trackHeader = trackHeader,
                silent = true,
                silentInContact = silentInContact
            
            )
            resultFlow.collect { result ->
                val finalResult = getCleanedResult(result)
                // Prefers the id returned in CharmResult and falls back to the argument, which
                // this local name shadows.
                val distantUserId = (finalResult.data as? CharmResult)?.distantUserId ?: distantUserId
                _swipeAnswerResults.emit(
                    SwipeAnswerEvent(
                        distantUserId = distantUserId,
                        status = finalResult.status,
                        counterCharms = (finalResult.data as? CharmResult)?.counterCharms,
                        errorMessage = if (finalResult.status == ResultState.Status.ERROR) finalResult.errorMessage else null
                    )
                )
            }
        }
    }

    fun refuseSwipeCharm(
        distantUserId: String,
        trackHeader: BiTrackerHelper.Track,
        activityScoreAction: ActivityScoreHelper.ActivityScoreAction?
    ) {
        viewModelScope.launch {
            val resultFlow = userRepository.refuseCharm(
                ResultState.Action.REFUSE_CHARM,
                distantUserId,
                trackHeader,
                activityScoreAction
            )
            resultFlow.collect {
                val finalResult = getCleanedResult(it)
                val distantUserId = (finalResult.data as? CharmResult)?.distantUserId ?: distantUserId
                // No error message is passed here, so SwipeAnswerEvent gets the constructor's
                // default for that field.
                _swipeAnswerResults.emit(
                    SwipeAnswerEvent(distantUserId, finalResult.status, (finalResult.data as? CharmResult)?.counterCharms)
                )
            }
        }
    }

    fun getRatings() {
        val user = data.value as? UserEntity
        if (user != null) {
            // Needs both a current user and the ratings module flag. The results come back through
            // the callback set in init, not from this call.
            if (ApplicationCache.isModuleUserRatingStatsEnabled) {
                ratingDataViewModel.getRatings(user.id)
            }
        }
    }

    fun postVisit(sourceType: String, sourceValue: BiTrackerHelper.BaseSourceValue) {
        val user = data.value as? UserEntity
        if (user != null) {
            // A visit is recorded only when the profile needs it silent, has not yet been visited
            // and is not the user's own profile.
            if (user.needSilent && !user.alreadyVisited && !user.me) {
                viewModelScope.launch {
                    // The visited copy is posted before the request, so observers show the visited
                    // flag without waiting for the network.
                    val userNewStatus = user.copy(alreadyVisited = true)
                    dataLiveData.postValue(userNewStatus)
                    val trackHeader = BiTrackerHelper.Track(sourceType, sourceValue)
                    val resultFlow = userRepository.postVisit(userNewStatus, trackHeader)
                    resultFlow.collect { result ->
                        if (result.status == ResultState.Status.SUCCESS) {
                            result.data?.let { user ->
                                dataLiveData.postValue(user)
                            }
                            resultStateLiveData.postValue(getCleanedResult(result))
                            ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.VISIT)
                            // A developer preference, off by default, adds a notification with the
                            // visited user's id to confirm the action.
                            if (SharedPreferencesHelper.get()
                                    .getBoolean(Constants.Preference.DEV_SETTINGS_USER_ACTION_CONFIRMATION.key, false)
                            ) {
                                NotificationHelper.displayNotification(
                                    App.getString(R.string.dev_settings_visit_confirmation, (result.data as? UserEntity)?.id.toString())
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun blockUser(user: UserEntity) {
        viewModelScope.launch {
            val resultFlow = userRepository.blockUser(ResultState.Action.BLOCK_USER, user)
            // Only the result state is posted; the held user is not changed.
            resultFlow.collect { result ->
            resultStateLiveData.postValue(getCleanedResult(result))
            }
        }
    }

    fun reportUser(user: UserEntity, reportReasonId: String, trackHeader: BiTrackerHelper.Track) {
        viewModelScope.launch {
            val resultFlow =
                userRepository.reportUser(ResultState.Action.REPORT_USER, user, reportReasonId, trackHeader)
            // As with blockUser, only the result state is posted.
            resultFlow.collect { result ->
                resultStateLiveData.postValue(getCleanedResult(result))
            }
        }
    }

    /**
     * Central sink for results. Data is posted only when present, so a result without data keeps
     * the last user. The screen callback receives the uncleaned result, while the state LiveData
     * receives the cleaned one.
     */
    private fun updateLiveData(result: Result) {
        val user = result.data
        if (user != null) {
            dataLiveData.postValue(user)
        }
        resultStateLiveData.postValue(getCleanedResult(result))
        updateScreenViewModel?.invoke(result)
    }

}
