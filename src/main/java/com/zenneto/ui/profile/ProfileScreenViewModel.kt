/*
 * Backs a profile screen for a given User, turning picture, gallery and cover clicks into Events
 * posted on eventsLiveData that carry the user held by its UserDataViewModel.
 */
package com.zenneto.ui.profile

import com.zenneto.AumApp
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDataViewModel
import com.zenneto.data.user.UserRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class ProfileScreenViewModel(
    private val userRepository: UserRepository
) : BaseScreenViewModel<NeedHandleUiState>(), ProfileActionListener {

    override fun provideInitialState() = NeedHandleUiState()
    val userDataViewModel = UserDataViewModel(userRepository)

    val data get() = userDataViewModel.data.value

    /**
     * The primary constructor, including userDataViewModel's initialiser, runs before this body,
     * so setUser lands on a ready object; the repository comes from the application context.
     */
    constructor(user: User) : this(UserRepository.getUserRepository(AumApp.context)) {
        userDataViewModel.setUser(user)
    }

    /**
     * Events get the User itself, or null if none was set.
     */
    override fun onClickOnPreviousPicture(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnPreviousPicture(data, from)))

    override fun onClickOnGallery(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnGallery(data, from)))

    override fun onClickOnNextPicture(from: String?) =
        eventsLiveData.postValue(Event(Events.ClickOnNextPicture(data, from)))

    override fun onClickOnCoverFreemium() =
        eventsLiveData.postValue(Event(Events.ClickOnCoverFreemium(data)))
}
