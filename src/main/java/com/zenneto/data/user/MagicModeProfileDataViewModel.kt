/*
 * Builds one shared "magic mode" profile that combines another user's data, a rating, a survey and
 * a list of rivals in a single LiveData. The constructor creates child user and survey view
 * models, stores them in the holder and hands each the same LiveData, so their updates land in the
 * shared profile. setLiveData passes the result-state and event LiveData on to both children.
 * getRatings and getRivals collect repository flows and send each result through an update method
 * that stores its data in the profile, re-posts the profile and posts the result as state.
 */
package com.zenneto.data.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.survey.SurveyDataViewModel
import com.zenneto.data.survey.SurveyRepository
import com.zenneto.data.user.rating.Rating
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.data.user.userlist.UserListRepository
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events
import kotlinx.coroutines.launch

class MagicModeProfileDataViewModel(
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val surveyRepository: SurveyRepository,
    private val userListRepository: UserListRepository
) : BaseDataViewModel<MagicModeProfileDataViewModel.MagicModeProfile>() {

    /**
     * The fields are changed in place on one instance; observers learn of a change only when
     * dataLiveData is re-posted.
     */
    inner class MagicModeProfile() {
        var user: UserDataViewModel? = null
        var rating: Rating? = null
        var survey: SurveyDataViewModel? = null
        var rivals: List<User>? = null
    }

    val userDataViewModel = UserDataViewModel(userRepository)
    val surveyDataViewModel = SurveyDataViewModel(surveyRepository)

    init {
        MagicModeProfile().let { magicModeProfile ->
            magicModeProfile.user = userDataViewModel
            magicModeProfile.survey = surveyDataViewModel

            // The holder is set as the value before the children get dataLiveData, so it is
            // already present when they are initialised with it.
            dataLiveData.value = magicModeProfile

            magicModeProfile.user?.initFromMagicModeProfileViewModel(dataLiveData)
            magicModeProfile.survey?.initFromMagicModeProfileViewModel(dataLiveData)
        }
    }

    override fun setLiveData(resultStateLiveData: MutableLiveData<ResultState>, eventsLiveData: MutableLiveData<Event<Events>>) {
        super.setLiveData(resultStateLiveData, eventsLiveData)
        // The children get the same result-state and event LiveData as this view model, so their
        // states and events reach the same observers.
        userDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        surveyDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    fun getDistantPseudoWithMine(): String {
        // Formats a title from the own account pseudo and the loaded distant user's pseudo; either
        // argument is null when the account or the user summary is not yet available.
        return AumApp.getString(
            R.string.and_title,
            AccountDao.get()?.user?.summary?.pseudo,
            data.value?.user?.data?.value?.summary?.pseudo
        )
    }

    fun getRatings(distantUserId: Long?) {
        val requestAction = ResultState.Action.GET_USER_RATINGS
        viewModelScope.launch {
            // A null id never reaches the repository; it posts the same incomplete-info error used
            // for unusable data.
            if (distantUserId == null) {
                updateLiveDataWithRating(
                    Result.error(
                        action = requestAction,
                        message = AumApp.getString(R.string.magic_mode_infos_incomplete)
                    )
                )
            } else {
                ratingRepository.getRatings(requestAction, distantUserId).collect { result ->
                    getCleanedResult(result).run {
                        if (status.type == ResultState.StatusType.TYPE_SUCCESS) {
                            // A successful rating that canDisplay rejects, or one with null data,
                            // becomes the incomplete-info error, so the profile never stores such
                            // a rating.
                            if (data?.canDisplay() == true) {
                                updateLiveDataWithRating(this)
                            } else {
                                updateLiveDataWithRating(
                                    Result.error(
                                        action = requestAction,
                                        message = AumApp.getString(R.string.magic_mode_infos_incomplete)
                                    )
                                )
                            }
                        } else {
                            updateLiveDataWithRating(this)
                        }
                    }
                }
            }
        }
    }

    fun updateLiveDataWithRating(result: Result<out Rating>) {
        // Only results carrying data change the profile, while every result is posted as state, so
        // errors reach the UI without clearing an earlier rating.
        result.data?.let { data ->
            dataLiveData.value?.let { magicModeProfile ->
                magicModeProfile.rating = data
            }

            // Re-posting the same mutated instance is what notifies observers. postValue can be
            // called from any thread and delivers the value later on the main thread.
            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
    }

    fun getRivals(distantUserId: Long?) {
        val requestAction = ResultState.Action.GET_USERS_RIVALS
        viewModelScope.launch {
            if (distantUserId == null) {
                updateLiveDataWithRivals(
                    Result.error(
                        action = requestAction,
                        message = AumApp.getString(R.string.magic_mode_infos_incomplete)
                    )
                )
            } else {
                userListRepository.getRivals(requestAction, distantUserId).collect { result ->
                    getCleanedResult(result).run {
                        // Only rivals with a cover picture can be shown
                        val rivals = data?.filter { it.coverSmall.isNotEmpty() }
                        if (status.type == ResultState.StatusType.TYPE_SUCCESS) {
                            // At least two rivals with a cover are needed. For example, if three
                            // rivals come back and two have a cover, two are shown; if only one
                            // has a cover, the error is posted instead.
                            if ((rivals?.size ?: 0) >= 2) {
                                // The result is rebuilt with the filtered list, so rivals without
                                // a cover are never stored.
                                updateLiveDataWithRivals(updateAndRetrieve(data = rivals))
                            } else {
                                updateLiveDataWithRivals(
                                    Result.error(
                                        action = requestAction,
                                        message = AumApp.getString(R.string.magic_mode_infos_incomplete)
                                    )
                                )
                            }
                        } else {
                            updateLiveDataWithRivals(this)
                        }
                    }
                }
            }
        }
    }

    fun updateLiveDataWithRivals(result: Result<out List<User>>) {
        // Same pattern as updateLiveDataWithRating: the list is stored and re-posted only when
        // present, and the result state is always posted.
        result.data?.let { data ->
            dataLiveData.value?.let { magicModeProfile ->
                magicModeProfile.rivals = data
            }

            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
    }
}
