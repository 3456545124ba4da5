/*
 * Backs the magic mode profile screen by wrapping a MagicModeProfileDataViewModel built from the
 * injected repositories and relaying its UI state through forwardStateFrom. The screen reads
 * profile data through the data property, and reaches the reward repository separately through a
 * suspending call.
 */
package com.talravan.ui.profile

import com.talravan.data.reward.RewardRepository
import com.talravan.data.survey.SurveyRepository
import com.talravan.data.user.MagicModeProfileDataViewModel
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.NeedHandleUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MagicModeProfileScreenViewModel @Inject constructor(
    userRepository: UserRepository,
    surveyRepository: SurveyRepository,
    userListRepository: UserListRepository,
    ratingRepository: RatingRepository,
    ratingConditionRepository: RatingConditionRepository,
    private val rewardRepository: RewardRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

    /**
     * Built here rather than injected, so this screen model owns it and shares its lifetime.
     */
    val magicModeProfileDataViewModel = MagicModeProfileDataViewModel(
        userRepository,
        ratingRepository,
        ratingConditionRepository,
        surveyRepository,
        userListRepository
    )

    /**
     * Casts the wrapped value on each read; a null value stays null, while a value of another type
     * throws ClassCastException.
     */
    val data: MagicModeProfileDataViewModel.MagicModeProfile?
        get() = magicModeProfileDataViewModel.data.value as MagicModeProfileDataViewModel.MagicModeProfile?

    init {
        forwardStateFrom(magicModeProfileDataViewModel)
    }

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    suspend fun getMagicReward() = rewardRepository.getMagic()
}
