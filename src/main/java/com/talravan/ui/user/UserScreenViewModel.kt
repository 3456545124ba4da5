/*
 * Backs a user screen by wrapping a UserDataViewModel and exposing two visibility flags for the
 * charm and thread buttons. User and thread clicks post an event with the current user only when
 * data is non-null, while a shop click always posts one. A charm click sends the charm through the
 * data view model and hides the charm button at once. Only the constructor that takes a user
 * registers updateUI as the callback. That callback recomputes both flags from the user returned
 * with a POST_CHARM result.
 */
package com.talravan.ui.user

import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.user.UserDataViewModel
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.NeedHandleUiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class UserScreenViewModel : BaseScreenViewModel<NeedHandleUiState> {
    private val _isCharmButtonVisible = MutableStateFlow(true)
    val isCharmButtonVisible = _isCharmButtonVisible.asStateFlow()

    private val _isThreadButtonVisible = MutableStateFlow(true)
    val isThreadButtonVisible = _isThreadButtonVisible.asStateFlow()

    /**
     * Reads the data view model's current value on each access and casts it to UserEntity?; a
     * non-null value of another type throws ClassCastException.
     */
    val data get() = userDataViewModel.data.value as UserEntity?

    private val userDataViewModel: UserDataViewModel

    /**
     * Initialisation du viewModel custom pour n'utiliser que les données de l'utilisateur déjà à disposition
     * et afficher son état au départ.
     */
    constructor(user: UserEntity) : this(
        UserRepository.getUserRepository(App.context),
        RatingRepository.getRatingRepository(App.context),
        RatingConditionRepository.getRatingConditionRepository(App.context)
    ) {
        // The delegated injected constructor has already run at this point, so userDataViewModel
        // exists and its state is forwarded before the user is set.
        userDataViewModel.setUser(user)
        userDataViewModel.updateScreenViewModel = ::updateUI
        // Seeds both flags from the given user so the first render matches its state instead of
        // the default true values.
        setButtonVisibility(user)
    }

    /**
     * Initialisation du viewModel avec les repositories fournis
     */
    @Inject constructor(
        userRepository: UserRepository,
        ratingRepository: RatingRepository,
        ratingConditionRepository: RatingConditionRepository
    ) : super() {
        userDataViewModel =
            UserDataViewModel(userRepository, ratingRepository, ratingConditionRepository)
        forwardStateFrom(userDataViewModel)
    }

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    /**
     * L'utilisateur clique sur le nom ou la photo
     */
    fun onClickOnUser() {
        data?.let {
            eventsLiveData.postValue(Event(Events.ClickOnUser(it)))
        }
    }

    /**
     * L'utilisateur clique sur le fil de discussion
     */
    fun onClickOnThread() {
        data?.let {
            eventsLiveData.postValue(Event(Events.ClickOnThread(it)))
        }
    }

    fun onClickOnShop() {
        eventsLiveData.postValue(Event(Events.ClickOnShop()))
    }

    /**
     * L'utilisateur clique sur le bouton coup de coeur
     */
    fun onClickOnCharm(userListType: String) {
        userDataViewModel.postCharm(userListType)
        // Hidden without waiting for the post result; a later POST_CHARM result may set it again
        // from the returned user.
        _isCharmButtonVisible.value = false
    }

    /**
     * Détermine si les boutons coup de coeur et fil de discussion doivent être affichés ou non
     */
    fun setButtonVisibility(user: UserEntity) {
        user.let {
            _isCharmButtonVisible.value = it.isCharmButtonVisible()
            _isThreadButtonVisible.value = it.isThreadButtonVisible()
        }
    }

    private fun updateUI(result: Result) {
        when (result.action) {
            ResultState.Action.POST_CHARM -> {
                // A null or absent user in the result leaves both flags unchanged; other actions
                // are ignored.
                viewModelScope.launch {
                    (result.data as UserEntity?)?.apply {
                        setButtonVisibility(this)
                    }
                }
            }
            else -> {}
        }
    }
}
