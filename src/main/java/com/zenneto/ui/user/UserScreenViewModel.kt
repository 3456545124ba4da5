/*
 * Drives one user's screen. It exposes three button-visibility flows and hands user data and the
 * charm or authorize request to a UserDataViewModel that shares this view model's result and event
 * LiveData. The secondary constructor wires these together in order: it shares the LiveData, sets
 * the user, registers updateUI as the callback and sets the first visibility values. After a charm
 * or authorize result, the flags are recomputed from the user returned in that result.
 */
package com.zenneto.ui.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDataViewModel
import com.zenneto.data.user.UserRepository
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserScreenViewModel(private val userRepository: UserRepository) : BaseScreenViewModel<NeedHandleUiState>() {

    /**
     * All three flags start true and are replaced by setButtonVisibility as soon as the secondary
     * constructor runs.
     */
    private val _isCharmButtonVisible = MutableStateFlow(true)
    val isCharmButtonVisible: StateFlow<Boolean> = _isCharmButtonVisible.asStateFlow()

    private val _isAuthorizeButtonVisible = MutableStateFlow(true)
    val isAuthorizeButtonVisible: StateFlow<Boolean> = _isAuthorizeButtonVisible.asStateFlow()

    private val _isThreadButtonVisible = MutableStateFlow(true)
    val isThreadButtonVisible: StateFlow<Boolean> = _isThreadButtonVisible.asStateFlow()

    private val userDataViewModel: UserDataViewModel = UserDataViewModel(userRepository)

    /**
     * Read once at construction, so every visibility recompute uses the same account value.
     */
    private val isAccountBoy = PreferencesAccountHelper.isAccountBoy()

    constructor(
        user: User,
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) : this(UserRepository.getUserRepository(AumApp.context)) {

        // Both view models get the same LiveData instances, so states and events posted by either
        // reach the same observers.
        super.setLiveData(resultStateLiveData, eventsLiveData)
        userDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)

        userDataViewModel.setUser(user)

        userDataViewModel.setUpdateScreenViewModel(::updateUI)

        setButtonVisibility(user)
    }

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    /**
     * When no user is loaded, getData is null and no event is posted.
     */
    fun onClickOnUser() {
        getData()?.let {
            eventsLiveData.postValue(Event(Events.ClickOnUser(it)))
        }
    }

    fun onClickOnThread() {
        getData()?.let {
            eventsLiveData.postValue(Event(Events.ClickOnThread(it)))
        }
    }

    fun onClickOnShop() {
        eventsLiveData.postValue(Event(Events.ClickOnShop()))
    }

    /**
     * Both buttons are hidden at once, without waiting for the request's outcome. They only
     * reappear if updateUI later recomputes them from a returned user.
     */
    fun onClickOnCharm(userListType: String) {
        userDataViewModel.postCharmOrAuthorize(userListType)
        _isCharmButtonVisible.value = false
        _isAuthorizeButtonVisible.value = false
    }

    fun getData(): User? {
        return userDataViewModel.data.value
    }

    fun setButtonVisibility(user: User) {
        this._isCharmButtonVisible.value = user.isCharmButtonVisible(isAccountBoy)
        this._isAuthorizeButtonVisible.value = user.isAuthorizeButtonVisible(isAccountBoy)
        this._isThreadButtonVisible.value = user.isThreadButtonVisible(isAccountBoy)
    }

    /**
     * Only the POST_CHARM and AUTHORIZE_CONTACT_USER actions are handled. With any other action,
     * or with null data, the flags keep their current values, for example the hidden state set by
     * onClickOnCharm.
     */
    private fun updateUI(result: Result<User?>) {
        when (result.action) {
            ResultState.Action.POST_CHARM, ResultState.Action.AUTHORIZE_CONTACT_USER -> {
                // viewModelScope runs on the main dispatcher, so the flow updates happen there
                // whatever thread delivered the result.
                viewModelScope.launch {
                    result.data?.let { setButtonVisibility(user = it) }
                }
            }
            else -> return
        }
    }
}
