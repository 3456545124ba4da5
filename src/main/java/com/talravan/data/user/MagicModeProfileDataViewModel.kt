/*
 * Builds the data for a magic-mode profile screen: one MagicModeProfile holder refers to a user
 * sub-ViewModel, a survey sub-ViewModel and a rivals list. The holder is put in dataLiveData at
 * construction, and the state and data of both sub-ViewModels are forwarded into this ViewModel.
 * getRivals collects rivals from UserListRepository and keeps only users with a small cover. It
 * passes each outcome to updateLiveDataWithRivals, which writes the list into the holder and
 * reposts it with the result state.
 */
package com.talravan.data.user

import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.survey.SurveyDataViewModel
import com.talravan.data.survey.SurveyRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import kotlinx.coroutines.launch

/**
 * This ViewModel is used to handle Rivals in a BaseDataViewModel with support for multiple repositories
 */
class MagicModeProfileDataViewModel(
    private val userRepository: UserRepository,
    private val ratingRepository: RatingRepository,
    private val ratingConditionRepository: RatingConditionRepository,
    private val surveyRepository: SurveyRepository,
    private val userListRepository: UserListRepository,
) : BaseDataViewModel() {

    /**
     * Mutable holder shared with observers; its fields are changed in place rather than replaced,
     * so each change needs the same instance posted again.
     */
    inner class MagicModeProfile(
        var user: UserDataViewModel? = null,
        var rivals: List<UserEntity>? = null,
        var survey: SurveyDataViewModel? = null,
    )

    // Sub ViewModels needed locally
    val userDataViewModel = UserDataViewModel(userRepository, ratingRepository, ratingConditionRepository)
    val surveyDataViewModel = SurveyDataViewModel(surveyRepository)

    /**
     * The holder must be in dataLiveData before any rivals result arrives, because
     * updateLiveDataWithRivals only fills an existing MagicModeProfile.
     */
    init {
        val magicModeProfile = MagicModeProfile()
        magicModeProfile.user = userDataViewModel
        magicModeProfile.survey = surveyDataViewModel
        dataLiveData.value = magicModeProfile

        forwardStateFrom(userDataViewModel, surveyDataViewModel)
        forwardDataFrom(userDataViewModel, surveyDataViewModel)
    }

    fun getDistantPseudoWithMine(): String {
        return App.getString(
            R.string.and_title,
            AccountCache.user?.summary?.pseudo,
            ((data.value as MagicModeProfile?)?.user?.data?.value as? UserEntity)?.summary?.pseudo,
        )
    }

    fun getRivals(distantUserId: String?, displayMin: Int) {
        val action = ResultState.Action.GET_USERS_RIVALS
        viewModelScope.launch {
            when (distantUserId) {
                null -> updateLiveDataWithRivals(
                    Result.error(action = action, errorMessage = App.getString(R.string.magic_mode_infos_incomplete)),
                )
                else -> userListRepository.getRivals(action, distantUserId)
                    .collect { result ->
                        getCleanedResult(result).also { cleanedResult ->
                            val rivals = (cleanedResult.data as? List<UserEntity>)?.filter { it.getCoverSmall().isNotEmpty() }
                            // A success becomes the incomplete-info error when too few rivals have
                            // a cover, for example 2 usable rivals with displayMin 3; a null list
                            // counts as 0.
                            when (cleanedResult.status.type) {
                                ResultState.StatusType.TYPE_SUCCESS -> when {
                                    rivals?.size ?: 0 >= displayMin -> updateLiveDataWithRivals(
                                        cleanedResult.updateAndRetrieve(rivals),
                                    )

                                    else -> updateLiveDataWithRivals(
                                        Result.error(action = action, errorMessage = App.getString(R.string.magic_mode_infos_incomplete)),
                                    )
                                }
                                else -> updateLiveDataWithRivals(cleanedResult)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Results without data, such as errors, leave the stored rivals untouched and only update the
     * result state.
     */
    fun updateLiveDataWithRivals(result: Result) {
        result.data?.let { rivals ->
            (dataLiveData.value as? MagicModeProfile)?.let { data -> data.rivals = rivals as? List<UserEntity> }
            // Posting the same mutated holder again is what notifies data observers.
            dataLiveData.postValue(dataLiveData.value)
        }
        resultStateLiveData.postValue(result)
    }
}
