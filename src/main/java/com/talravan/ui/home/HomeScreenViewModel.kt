/*
 * Drives the home screen by wrapping a HomeDataViewModel and its reminder child, turning each
 * Result they report into a HomeState that pairs home data with a UiState. Data results reach
 * updateUI through the updateScreenViewModel callback, and reminder data changes arrive through
 * bindRefresh set up in init. The public methods rewrite only the uiState for scrolling, refresh
 * toggling and errors, and they carry over the current home data. Every change writes a whole new
 * HomeState to the shared _state, so fields left out of a write fall back to their defaults.
 */
package com.talravan.ui.home

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.boost.BoostRepository
import com.talravan.data.config.profileField.ProfileFieldRepository
import com.talravan.data.home.HomeDataViewModel
import com.talravan.data.legalTerms.LegalTermsRepository
import com.talravan.data.reminder.ReminderRepository
import com.talravan.data.reward.RewardRepository
import com.talravan.data.search.SearchSettingsRepository
import com.talravan.data.search.magicSearch.example.MagicSearchExampleRepository
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.helper.notification.push.crm.ReengageByProfileFieldPushNotificationHelper
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeScreenViewModel @Inject constructor(

    accountDataViewModelFactory: AccountDataViewModelFactory,
    userListRepository: UserListRepository,
    searchSettingsRepository: SearchSettingsRepository,
    reminderRepository: ReminderRepository,
    legalTermsRepository: LegalTermsRepository,
    magicSearchExampleRepository: MagicSearchExampleRepository,
    private val boostRepository: BoostRepository,
    private val rewardRepository: RewardRepository,
    private val profileFieldRepository: ProfileFieldRepository

) : BaseScreenViewModel<HomeState>() {

    /**
     * Lets the local-products fallback in handleNeedSubUIError run at most once for this view
     * model; every later NEED_SUB result goes to handleUIError.
     */
    private var hasHandledNeedSubOnce = false

    /**
     * The child's results are routed into updateUI through the callback set in apply, so data
     * loading and screen state share one path.
     */
    val homeDataViewModel = HomeDataViewModel(
        accountDataViewModelFactory,
        userListRepository,
        searchSettingsRepository,
        reminderRepository,
        legalTermsRepository,
        magicSearchExampleRepository,
        boostRepository
    ).apply {
        updateScreenViewModel = { result: Result ->
            updateUI(result)
        }
    }

    /**
     * Runs after homeDataViewModel is built, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        // forward the state of the child data view model onto this view model
        forwardStateFrom(homeDataViewModel)
        // this is used to update reminder view and to trigger refresh
        homeDataViewModel.reminderViewModel.bindRefresh(viewModelScope) { uiState ->
            _state.value.home?.let { home ->
                home.reminder = homeDataViewModel.reminderViewModel
            }
            // A null uiState from the reminder keeps the current one; the reminder's value makes
            // the new HomeState differ, so observers redraw the reminder.
            _state.value = HomeState(
                uiState = uiState ?: _state.value.uiState,
                home = _state.value.home,
                reminder = homeDataViewModel.reminderViewModel.data.value
            )
        }
        // get new data for reminder
        homeDataViewModel.reminderViewModel.getReminder()
    }

    /**
     * Reads the child's current LiveData value on each access, with no caching, so it always
     * reflects the latest posted data.
     */
    val data: HomeDataViewModel.Home?
        get() = homeDataViewModel.data.value as HomeDataViewModel.Home?

    suspend fun getMagicReward() = rewardRepository.getMagic()

    suspend fun getBoost() = boostRepository.get()

    // initial state shown while loading
    override fun provideInitialState(): HomeState =
        HomeState(
            uiState = UiState(UiState.State.LOADING)
        )

    /**
     * Fetches the profile field map on the IO dispatcher and hands it to the push helper as query
     * values; the job is launched in viewModelScope and ends when that scope is cancelled.
     */
    fun programReengageByProfileFieldPush() {
        viewModelScope.launch(Dispatchers.IO) {
            val profileFields = profileFieldRepository.getProfileFieldMap()
            ReengageByProfileFieldPushNotificationHelper.programReengageByProfileFieldPush(
                queryValues = profileFields
            )
        }
    }

    /**
     * Does nothing while the screen shows an error type, so a scroll-to-top request never hides an
     * error; the new state leaves reminder at its null default.
     */
    fun toTop() {
        if (!_state.value.uiState.isErrorType()) {
            viewModelScope.launch {
                _state.value = HomeState(
                    uiState = UiState(UiState.State.ANIMATE_TOP),
                    home = _state.value.home
                )
            }
        }
    }

    /**
     * Flips between SUCCESS and SUCCESS_REFRESH so that back-to-back calls give different
     * uiStates, for example SUCCESS, then SUCCESS_REFRESH, then SUCCESS; any other state is reused
     * unchanged.
     */
    fun toggleSuccessState() {
        // The target uiState is chosen from the state at call time, while home is read later
        // inside the coroutine.
        val uiState: UiState =
            when (_state.value.uiState.state) {
                UiState.State.SUCCESS -> {
                    UiState(UiState.State.SUCCESS_REFRESH)
                }

                UiState.State.SUCCESS_REFRESH -> {
                    UiState(UiState.State.SUCCESS)
                }

                else -> {
                    _state.value.uiState
                }
            }
        viewModelScope.launch {
            _state.value = HomeState(
                home = _state.value.home,
                uiState = uiState
            )
        }
    }

    /**
     * Keeps the current home data and shows COMMON_ERROR with the given text; reminder is reset to
     * null.
     */
    fun setErrorState(errorText: String) {
        viewModelScope.launch {
            _state.value = HomeState(
                home = _state.value.home,
                uiState = UiState(
                    state = UiState.State.COMMON_ERROR,
                    errorMessage = errorText,
                )
            )
        }
    }

    /**
     * Loaded products take priority over the error. Here data is the class property, not
     * updateUI's local. A FAILURE with 3 products yields SUCCESS and drops the message. With no
     * products, a NEED_SUB status maps to NEED_SUB, and anything else maps to COMMON_ERROR
     * carrying result.errorMessage.
     */
    fun handleUIError(result: Result): UiState =
        if (data != null && data?.products?.isNotEmpty() == true) UiState(UiState.State.SUCCESS)
        else UiState(
            state = if (result.status == ResultState.Status.NEED_SUB) UiState.State.NEED_SUB else UiState.State.COMMON_ERROR,
            errorMessage = result.errorMessage,
        )

    /**
     * Only the first NEED_SUB that comes from a GET_USERS action while no products are loaded asks
     * the child for local products and shows LOADING. Repeats, other actions, or existing products
     * go to handleUIError.
     */
    fun handleNeedSubUIError(result: Result): UiState {
        if (!hasHandledNeedSubOnce
            && data?.products.isNullOrEmpty()
            && result.action == ResultState.Action.GET_USERS
        ) {
            hasHandledNeedSubOnce = true
            homeDataViewModel.getLocalProducts()
            return UiState(
                state = UiState.State.LOADING,
            )
        }
        return handleUIError(result)
    }

    /**
     * Non-success results keep the current home, so a failed or loading result does not clear the
     * list already shown.
     */
    private fun updateUI(result: Result) {
        val data: HomeDataViewModel.Home? =
            when {
                result.status != ResultState.Status.SUCCESS -> _state.value.home
                else -> result.data as HomeDataViewModel.Home?
            }

        val uiState: UiState = when (result.status) {
            ResultState.Status.FAILURE,
            ResultState.Status.ERROR,
            -> handleUIError(result)

            ResultState.Status.SUCCESS -> {
                // A success that follows LOADING_MORE chooses ANIMATE_BOTTOM without checking
                // whether the products are empty.
                if (_state.value.uiState.state == UiState.State.LOADING_MORE) {
                    UiState(UiState.State.ANIMATE_BOTTOM)
                } else {
                    // An empty or null product list shows EMPTY and passes on the result's
                    // errorMessage.
                    if (data?.products.isNullOrEmpty()) UiState(
                        state = UiState.State.EMPTY,
                        errorMessage = result.errorMessage,
                    ) else {
                        UiState(UiState.State.SUCCESS)
                    }
                }
            }

            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
            ResultState.Status.NEED_SUB -> handleNeedSubUIError(result = result)
        }
        // The reminder field is left out, so it stays null until the next reminder change rewrites
        // the state.
        _state.value = HomeState(
            home = data,
            uiState = uiState
        )
        // inform observers of the result state
        resultStateLiveData.postValue(result)
    }
}
