/*
 * Loads lists of users from the repository, wraps each user in a UserScreenViewModel and publishes
 * the outcome both as UserListState and through resultStateLiveData. Each repository flow emission
 * goes through getViewModelFromData and then updateLiveData, so the state always reflects the
 * latest result. userListType selects which list is requested and which cache is deleted. The
 * "userVisits" type gets extra steps: a clean-cache request first clears cached visits, and an
 * empty hidden-filtered result is retried without the hidden filter.
 */
package com.zenneto.ui.user.userlist

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.user.User
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.data.user.userlist.UserListRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.user.UserScreenViewModel
import kotlinx.coroutines.launch

class UserListViewModel(private  val userListRepository: UserListRepository): BaseScreenViewModel<UserListState>() {

    /**
     * The type string passed to the repository and DAO; "userVisits" enables the special branches
     * below.
     */
    var userListType = "userVisits"

    override fun provideInitialState(): UserListState = UserListState(UiState(UiState.State.LOADING))

    fun getUserList(action: ResultState.Action = ResultState.Action.GET_USERS, forceRefresh: Boolean = false, uiRefresh: Boolean = false) {

        viewModelScope.launch {

            // For example, userVisits with GET_USER_FILTER_HIDDEN_CLEAN_CACHE clears the visits
            // cache and then asks the repository for GET_USERS_FILTER_HIDDEN; any other
            // combination passes the action through unchanged.
            val actionParam = if (userListType == "userVisits" && action == ResultState.Action.GET_USER_FILTER_HIDDEN_CLEAN_CACHE) {
                forceClearVisitsAndLiveData()
                ResultState.Action.GET_USERS_FILTER_HIDDEN
            } else action

            userListRepository.getUserList(actionParam, userListType, forceRefresh, uiRefresh).collect { result ->
                updateLiveData(result = getViewModelFromData(result))
                // Filter visitors, no content filter hidden! load all
                if (userListType == "userVisits" && actionParam == ResultState.Action.GET_USERS_FILTER_HIDDEN) {
                    // Only a successful but empty result falls back, and the fallback uses
                    // NON_HIDDEN, so it cannot trigger itself again.
                    if (result.status == ResultState.Status.SUCCESS && result.data.isNullOrEmpty()) {
                        getUserList(ResultState.Action.GET_USERS_FILTER_NON_HIDDEN)
                    }
                }
            }
        }
    }

    fun getUserListNext(action: ResultState.Action) {

        viewModelScope.launch {

            userListRepository.getUserListNext(action, userListType).collect { result ->
                updateLiveData(result = getViewModelFromData(result))
            }
        }
    }

    fun deleteUserList() {
        UserListDao.delete(userListType)
    }

    fun forceClearVisitsAndLiveData() {
        // Delete the cached visits, then reset the list to a refreshing state
        UserListDao.delete("userVisits") {

                // Runs in the callback given to the delete, emptying the shown list so stale
                // visits disappear while the refresh loads.
                _state.value = uiState().copy(uiState = UiState(UiState.State.LOADING_REFRESH), users = emptyList())

                resultStateLiveData.postValue(Result.loadingRefresh(ResultState.Action.GET_USERS))
        }
    }

    /**
     * Wraps each user with the shared live data objects so item view models can post results and
     * events. Failed or empty results carry no mapped list.
     */
    private fun getViewModelFromData(result: Result<List<User>>): Result<List<UserScreenViewModel>> {

        val viewModelList = mutableListOf<UserScreenViewModel>()

        if (result.status == ResultState.Status.SUCCESS) {
            result.data?.let{
                for (user in it) {
                    viewModelList.add(UserScreenViewModel(user, resultStateLiveData, eventsLiveData))
                }
            }
        }

        return if (viewModelList.isNotEmpty()) {
            result.updateAndRetrieve(viewModelList)
        } else {
            result.updateAndRetrieve()
        }
    }

    private fun updateLiveData(result: Result<List<UserScreenViewModel>>) {

        // Non-success results keep the users already on screen, so a failed reload does not blank
        // the list.
        val list = if (result.status == ResultState.Status.SUCCESS) result.data else uiState().users
        val uiState = when (result.status) {

            ResultState.Status.SUCCESS -> {

                // A success that ends a load-more always animates the bottom, even when the page
                // added nothing.
                if (uiState().uiState.state == UiState.State.LOADING_MORE) UiState(UiState.State.ANIMATE_BOTTOM)
                else {
                    if (list.isNullOrEmpty()) UiState(UiState.State.EMPTY, result.errorMessage) else UiState(UiState.State.SUCCESS)
                }
            }
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            ResultState.Status.LOADING_MORE -> UiState(UiState.State.LOADING_MORE)
            ResultState.Status.LOADING_REFRESH -> UiState(UiState.State.LOADING_REFRESH)
            ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                // Errors show the error screen only when nothing is displayed; otherwise the
                // existing list stays visible as SUCCESS.
                if (list.isNullOrEmpty()) UiState(UiState.State.COMMON_ERROR, result.errorMessage) else UiState(UiState.State.SUCCESS)
            }
            ResultState.Status.NEED_SUB -> UiState(UiState.State.NEED_SUB, result.errorMessage)
        }

        _state.value = UserListState(
            uiState = uiState,
            users = list
        )

        // The same result also goes to resultStateLiveData for observers outside this state.
        resultStateLiveData.postValue(result)
    }
}
