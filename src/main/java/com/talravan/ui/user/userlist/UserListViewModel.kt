/*
 * Drives a user list screen: it asks the repository for users of the current list type as a flow
 * of results, wraps each loaded user in a UserScreenViewModel, and turns each result into a new
 * UserListState plus a posted Result. Both getUserList and getUserListNext pass every emitted
 * Result through getViewModelFromData and then updateLiveData, so the state flow and
 * resultStateLiveData change together. userListType is read by every repository call, so it should
 * be set before loading. On the visits list, a hidden-only request first wipes cached visits and,
 * if that query succeeds with nothing, falls back to the non-hidden query.
 */
package com.talravan.ui.user.userlist

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.user.UserEntity
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.domain.usecase.user.userlist.GetUserListTitleUseCase
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.user.UserScreenViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserListViewModel @Inject constructor(
    val userListRepository: UserListRepository,
    val getUserListTitle: GetUserListTitleUseCase
) : BaseScreenViewModel<UserListState>() {

    /**
     * Only the "user_visits" value switches on the cache clearing and fallback handling in
     * getUserList.
     */
    var userListType: String = "user_visits"

    private val _title = MutableStateFlow<String?>(null)
    val title = _title.asStateFlow()

    override fun provideInitialState() =
        UserListState(uiState = UiState(UiState.State.LOADING))

    fun loadTitle() {
        viewModelScope.launch {
            // The title stays null until the use case returns, so observers must handle null.
            _title.value = getUserListTitle(userListType)
        }
    }

    fun getUserList(
        action: ResultState.Action = ResultState.Action.GET_USERS,
        forceRefresh: Boolean = false,
        uiRefresh: Boolean = false
    ) {
        viewModelScope.launch {
            // This local copy lets the action be replaced. The collector below compares against
            // the replaced value, so the fallback check sees GET_USERS_FILTER_HIDDEN rather than
            // the clean-cache action.
            var action = action
            // When hidden users are requested on the visits list:
            // 1) VISITS are cleared
            // 2) GET_USERS_FILTER_HIDDEN is launched
            // 3) if no VISIT then GET_USERS_FILTER_NON_HIDDEN is launched
            if (userListType == "user_visits") {
                if (action == ResultState.Action.GET_USER_FILTER_HIDDEN_CLEAN_CACHE) {
                    // This is a suspend call, so the cache and the screen are cleared, and
                    // LOADING_REFRESH is shown, before the hidden query starts.
                    forceClearVisitsAndLiveData()
                    action = ResultState.Action.GET_USERS_FILTER_HIDDEN
                }
            }

            userListRepository.getUserList(action, userListType, forceRefresh, uiRefresh)
                .collect {
                    updateLiveData(it.getViewModelFromData())

                    if (userListType == "user_visits") {
                        if (action == ResultState.Action.GET_USERS_FILTER_HIDDEN
                            && it.status == ResultState.Status.SUCCESS
                            && (it.data as Collection<*>?).isNullOrEmpty()
                        ) {  // do we have visits ?
                            // This starts a new coroutine with forceRefresh false. For example, a
                            // SUCCESS whose data is null or an empty list triggers it, while a
                            // non-empty list does not.
                            getUserList(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN, false) // if there is none, lets do this
                        }
                    }
                }
        }
    }

    fun getUserListNext(action: ResultState.Action) {
        viewModelScope.launch {
            userListRepository.getUserListNext(action, userListType).collect {
                updateLiveData(it.getViewModelFromData())
            }
        }
    }

    fun deleteUserList() {
        viewModelScope.launch {
            userListRepository.delete(userListType)
        }
    }

    /**
     * This always deletes "user_visits", whatever userListType holds.
     */
    suspend fun forceClearVisitsAndLiveData() {
        // this is where we force empty list if we want to show HIDDEN users only
        userListRepository.delete("user_visits")
        _state.value = _state.value.copy(
            uiState = UiState(UiState.State.LOADING_REFRESH),
            users = emptyList()
        )

        resultStateLiveData.postValue(Result.loadingRefresh(ResultState.Action.GET_USERS))
    }

    private fun Result.getViewModelFromData(): Result {
        val userList = mutableListOf<UserScreenViewModel>()
        if (this.status == ResultState.Status.SUCCESS) {
            _state.value.users?.let {
                // Old screen models are detached before new ones are attached, so no stale items
                // keep forwarding state. This happens only on SUCCESS.
                stopForwardingStateFrom(*it.toTypedArray())
            }

            (this.data as List<UserEntity>?)?.forEach { user ->
                val screenModel = UserScreenViewModel(user)
                forwardStateFrom(screenModel)
                userList.add(screenModel)
            }

        }

        // A SUCCESS with no users and every non-success result both take the no-argument branch.
        return if (userList.isNotEmpty()) {
            updateAndRetrieve(userList)
        } else {
            updateAndRetrieve()
        }
    }

    private fun updateLiveData(result: Result) {
        val users = if (result.status == ResultState.Status.SUCCESS) {
            // Reading screen models here depends on getViewModelFromData having already converted
            // the data.
            result.data as List<UserScreenViewModel>?
        } else {
            _state.value.users
        }

        val uiState = when (result.status) {
            ResultState.Status.SUCCESS -> {
                // If the previous state was LOADING_MORE, any success becomes ANIMATE_BOTTOM, even
                // an empty page.
                if (_state.value.uiState.state == UiState.State.LOADING_MORE) {
                    UiState(UiState.State.ANIMATE_BOTTOM)
                } else {
                    if (!users.isNullOrEmpty()) {
                        UiState(UiState.State.SUCCESS)
                    } else {
                        // The empty state carries the result's error message, if any
                        UiState(UiState.State.EMPTY, result.errorMessage)
                    }
                }
            }
            ResultState.Status.LOADING -> {
                UiState(UiState.State.LOADING)
            }
            ResultState.Status.LOADING_MORE -> {
                UiState(UiState.State.LOADING_MORE)
            }
            ResultState.Status.LOADING_REFRESH -> {
                UiState(UiState.State.LOADING_REFRESH)
            }
            // For example, a FAILURE while ten users are already shown keeps SUCCESS, but with no
            // users it shows COMMON_ERROR.
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                // If we've got any data, we display them. Otherwise - error message.
                if (!users.isNullOrEmpty()) {
                    UiState(UiState.State.SUCCESS)
                } else {
                    UiState(UiState.State.COMMON_ERROR, result.errorMessage)
                }
            }
            ResultState.Status.NEED_SUB -> {
                UiState(UiState.State.NEED_SUB, result.errorMessage)
            }
        }

        // The whole state is replaced, and users may be null when the data was null.
        _state.value = UserListState(uiState, users)
        resultStateLiveData.postValue(result)
    }
}
