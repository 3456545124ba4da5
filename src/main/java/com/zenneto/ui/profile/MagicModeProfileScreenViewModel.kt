/*
 * Builds one MagicModeProfileDataViewModel from the four injected repositories and routes its
 * output into this screen's result-state and event live data. getData only reads the latest cached
 * profile and starts no load.
 */
package com.zenneto.ui.profile

import com.zenneto.data.survey.SurveyRepository
import com.zenneto.data.user.MagicModeProfileDataViewModel
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.data.user.userlist.UserListRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState

class MagicModeProfileScreenViewModel(
    private val userRepository: UserRepository,
    private val surveyRepository: SurveyRepository,
    private val userListRepository: UserListRepository,
    private val ratingRepository: RatingRepository,
) : BaseScreenViewModel<NeedHandleUiState>() {

    val magicModeProfileDataViewModel =
        MagicModeProfileDataViewModel(
            userRepository,
            ratingRepository,
            surveyRepository,
            userListRepository
        )

    init {
        // The data view model reports through the screen's own streams, so observers of this
        // screen receive its loading results and events.
        magicModeProfileDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
    }

    fun getData(): MagicModeProfileDataViewModel.MagicModeProfile? {
        return magicModeProfileDataViewModel.data.value
    }

    override fun provideInitialState(): NeedHandleUiState = NeedHandleUiState()
}
