/*
 * Holds the home screen's HomeState and turns each Result delivered by a HomeDataViewModel into a
 * UiState plus the home data to show. The init block registers updateUI as that data model's
 * callback and hands it the shared live data, so results flow from HomeDataViewModel through
 * updateUI into _state and resultStateLiveData. Error results go through handleUIError, which
 * keeps a success state while the data model still holds products and otherwise tries local
 * products once before showing an error. toTop, toggleSuccessState and setErrorState change only
 * the UiState and carry the current home data over.
 */
package com.zenneto.ui.home

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountRepository
import com.zenneto.data.credentials.CredentialsRepository
import com.zenneto.data.home.HomeDataViewModel
import com.zenneto.data.legalTerms.LegalTermsRepository
import com.zenneto.data.notification.emailSettings.EmailSettingsRepository
import com.zenneto.data.reminder.ReminderRepository
import com.zenneto.data.search.SearchSettingsRepository
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleRepository
import com.zenneto.data.user.UserRepository
import com.zenneto.data.user.rating.RatingRepository
import com.zenneto.data.user.userlist.UserListRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    private val credentialsRepository: CredentialsRepository,
    private val accountRepository: AccountRepository,
    private val ratingRepository: RatingRepository,
    private val userListRepository: UserListRepository,
    private val userRepository: UserRepository,
    private val searchSettingsRepository: SearchSettingsRepository,
    private val reminderRepository: ReminderRepository,
    private val legalTermsRepository: LegalTermsRepository,
    private val emailSettingsRepository: EmailSettingsRepository,
    private val magicSearchExampleRepository: MagicSearchExampleRepository
) :
    BaseScreenViewModel<HomeState>() {

    /**
     * Guards the local-products fallback in handleUIError so it can't loop.
     */
    private var hasFallenBackToLocalProducts = false

    /**
     * Built here rather than injected, sharing this view model's repositories; its data is what
     * getData reads.
     */
    val homeDataViewModel = HomeDataViewModel(
        credentialsRepository,
        accountRepository,
        userRepository,
        ratingRepository,
        userListRepository,
        searchSettingsRepository,
        reminderRepository,
        legalTermsRepository,
        emailSettingsRepository,
        magicSearchExampleRepository,
    )

    init {
        // Every result the data model produces reaches the screen state through this callback.
        this.homeDataViewModel.setUpdateScreenViewModel { result ->
            updateUI(result)
        }
        this.homeDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        // Hands the same _state to the reminder view model, so reminders land in this screen's
        // HomeState.
        this.homeDataViewModel.reminderViewModel.initFromHomeScreenViewModel(_state)
    }

    override fun provideInitialState(): HomeState {
        return HomeState(UiState(UiState.State.LOADING))
    }

    fun getData(): HomeDataViewModel.Home? = homeDataViewModel.data.value

    fun toTop() {
        // Skipped in error states so an error screen is not replaced by the scroll-to-top
        // animation.
        if (!_state.value.uiState.isErrorType()) {
            viewModelScope.launch {
                _state.value =
                    HomeState(
                        UiState(UiState.State.ANIMATE_TOP),
                        _state.value.home
                    )
            }
        }
    }

    fun toggleSuccessState() {
        val state = _state.value.uiState.state
        // Flips only between SUCCESS and SUCCESS_REFRESH; any other state, such as LOADING, is
        // written back unchanged.
        val toggledState = when (state) {
            UiState.State.SUCCESS -> UiState(UiState.State.SUCCESS_REFRESH)
            UiState.State.SUCCESS_REFRESH -> UiState(UiState.State.SUCCESS)
            else -> this._state.value.uiState
        }
        // toggledState is computed now, but home is read when the coroutine runs, so it picks up
        // any data written in between.
        viewModelScope.launch {
            this@HomeScreenViewModel._state.value =
                HomeState(
                    toggledState,
                    this@HomeScreenViewModel._state.value.home
                )
        }
    }

    fun setErrorState(errorText: String) {
        viewModelScope.launch {
            this@HomeScreenViewModel._state.value =
                HomeState(
                    UiState(UiState.State.COMMON_ERROR, errorText),
                    this@HomeScreenViewModel._state.value.home
                )
        }
    }

    /**
     * Writes _state synchronously and then posts the raw result to resultStateLiveData for other
     * observers.
     */
    fun updateUI(result: Result<HomeDataViewModel.Home>) {
        // Only a successful result replaces the displayed data
        val home = if (result.status == ResultState.Status.SUCCESS) {
            // A success with null data clears home, which then yields EMPTY below.
            result.data
        } else {
            this._state.value.home
        }
        val uiState = when (result.status) {
            ResultState.Status.SUCCESS -> {
                // When a success follows LOADING_MORE, it gives ANIMATE_BOTTOM whatever the
                // product count.
                if (this._state.value.uiState.state == UiState.State.LOADING_MORE) {
                    UiState(UiState.State.ANIMATE_BOTTOM)
                } else {
                    // Null products and an empty list both give EMPTY, carrying the result's error
                    // message.
                    home?.products?.let {
                        if (it.isNotEmpty()) {
                            UiState(UiState.State.SUCCESS)
                        } else {
                            UiState(UiState.State.EMPTY, result.errorMessage)
                        }
                    } ?: UiState(UiState.State.EMPTY, result.errorMessage)
                }
            }

            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            // All three failure statuses share handleUIError, which may return SUCCESS or LOADING
            // instead of an error.
            ResultState.Status.ERROR, ResultState.Status.FAILURE, ResultState.Status.NEED_SUB -> {
                handleUIError(result)
            }

            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
        }
        this._state.value = HomeState(uiState, home)
        resultStateLiveData.postValue(result)
    }

    fun handleUIError(result: Result<HomeDataViewModel.Home>): UiState {
        // Checks the data model's data, not _state.home, so products already loaded keep the
        // screen in SUCCESS despite the error.
        return if (getData()?.products?.isNotEmpty() == true) {
            UiState(UiState.State.SUCCESS)
        } else {
            // The first failed user fetch with nothing shown falls back to local products and
            // stays in LOADING until they arrive.
            if (!hasFallenBackToLocalProducts && result.action == ResultState.Action.GET_USERS) {
                hasFallenBackToLocalProducts = true
                homeDataViewModel.getLocalProducts()
                UiState(UiState.State.LOADING)
            } else {
                // NEED_SUB keeps its own state so the screen can tell it apart from COMMON_ERROR;
                // both carry the error message.
                UiState(if (result.status == ResultState.Status.NEED_SUB) UiState.State.NEED_SUB else UiState.State.COMMON_ERROR, result.errorMessage)
            }
        }
    }

}
