/*
 * Renders a user list from a view model's state flow as an error view, a spinner or a refreshable
 * grid. The loaded branch wires refresh and load-more back to the view model's fetch methods. The
 * error branch turns the state into an error type and message, and hands retries back through
 * onError.
 */
package com.zenneto.ui.user.userlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.helper.error.ErrorHelper.ErrorType
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.CircularProgress
import com.zenneto.ui.compose.composable.common.ErrorView
import com.zenneto.ui.compose.composable.common.VerticalGridWithRefresh
import com.zenneto.util.ui.UIUtils

@Composable
fun UserListScreen(userListViewModel: UserListViewModel, action: ResultState.Action, onError: ((errorType: ErrorType) -> Unit)) {

    val state by userListViewModel.state.collectAsState()

    // States are checked by type first, so any state typed ERROR shows the error view before the
    // exact state is examined.
    when (state.uiState.state.type) {
        UiState.Type.ERROR -> UserListError(state.uiState, userListViewModel.userListType) { onError(it) }
        else -> {
            when (state.uiState.state) {
                UiState.State.LOADING -> UserListLoading()
                else -> UserListLoaded(userListViewModel, state, action)
            }
        }
    }
}

@Composable
fun UserListLoaded(model: UserListViewModel, state: UserListState, action: ResultState.Action) {
    // When users is null, nothing is drawn even though the state is neither loading nor error.
    state.users?.let { users ->
        val userListType = model.userListType

        // Refreshing the "userVisits" list always sends GET_USER_FILTER_HIDDEN_CLEAN_CACHE instead
        // of the caller's action, while load-more always uses the caller's action.
        VerticalGridWithRefresh(state.uiState, onRefresh = {
            model.getUserList(if (model.userListType == "userVisits") ResultState.Action.GET_USER_FILTER_HIDDEN_CLEAN_CACHE else action, true, true)
        }, onLoadMoreData = {
            model.getUserListNext(action)
        }) { state_grid ->
            val rows = if (UIUtils.isTablet()) 4 else 2

            LazyVerticalGrid(columns = GridCells.Fixed(rows), modifier = Modifier.fillMaxSize(), state = state_grid) {
                items(users) { user ->
                    UserListLoadedItem(user, userListType)
                }
            }
        }
    }
}

@Composable
fun UserListLoading() {
    CircularProgress()
}

@Composable
fun UserListError(state: UiState, userListType: String, onError: ((errorType: ErrorType) -> Unit)) {
    // NEED_SUB maps to a payment retry, EMPTY to a search-style error, and every other state to a
    // plain retry.
    val errorType = when (state.state) {
        UiState.State.NEED_SUB -> ErrorType.ERROR_TYPE_RETRY_PAYMENT
        UiState.State.EMPTY -> ErrorType.ERROR_TYPE_SEARCH
        else -> ErrorType.ERROR_TYPE_RETRY
    }

    // An empty list gets a message chosen by list type; charms use the boy text only for a boy
    // account with mutual agreement disabled. Other states show the error message, or the generic
    // error string when it is null.
    val description = if (state.state == UiState.State.EMPTY) when(userListType) {
        "userCharms" -> AumApp.getString( if (PreferencesAccountHelper.isAccountBoy() && !ApplicationDao.isModuleMutualAgreementEnabled()) R.string.no_charms_boy else R.string.no_charms_girl )
        "userVisits" -> AumApp.getString(R.string.no_visits)
        else -> AumApp.getString(R.string.no_results_search)
    } else state.errorMessage ?: AumApp.getString(R.string.error)

    ErrorView(errorType, description, AumApp.getString(errorType.stringRes), onError)
}
