/*
 * Renders a user list screen as a toolbar above a body that shows an error view, a progress
 * spinner or a grid of user cards, all driven by the view model's state and title flows.
 * UserListScreen chooses the body from the current UI state. UserListLoaded builds a refreshable
 * grid whose refresh and paging call back into the view model. UserListError turns the state into
 * an error type and message, and every press of its button goes to onOpenPayments. Hidden users
 * show only their cover and open the shop when tapped.
 */
package com.talravan.ui.user.userlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.VerticalGridWithRefresh
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.util.ui.UIUtils

@Composable
fun UserListScreen(model: UserListViewModel, previousAction: ResultState.Action, onOpenPayments: (ErrorHelper.ErrorType?) -> Unit, onBack: () -> Unit) {
    // Both flows are collected as Compose state, so each new emission recomposes the screen.
    val state by model.state.collectAsState()
    val title by model.title.collectAsState()
    Column(modifier = Modifier
        .fillMaxSize()
        .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppToolbarComposable(content = AppToolbarContent(title = title, false, onNavigateBack = onBack))
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Any ERROR-typed state goes to the error view first. Otherwise the spinner shows only
            // when the state is exactly LOADING, and every other state goes to the loaded grid.
            when (state.uiState.state.type) {
                // The error type is forwarded for every error kind, including plain retry and
                // empty search, not just payment errors.
                UiState.Type.ERROR -> UserListError(state.uiState, model.userListType) { onOpenPayments(it) }
                else -> {
                    if (state.uiState.state == UiState.State.LOADING) {
                        UserListLoading()
                    } else {
                        UserListLoaded(model, state, previousAction)
                    }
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
fun UserListLoaded(model: UserListViewModel, state: UserListState, previousAction: ResultState.Action) {
    // When users is null nothing is drawn, so the centered box stays empty.
    state.users?.let { users ->
        val userListType = model.userListType
        // For the "user_visits" list, refresh uses GET_USER_FILTER_HIDDEN_CLEAN_CACHE instead of
        // previousAction. Both refresh flags are true. Paging always reuses previousAction.
        VerticalGridWithRefresh(
            state = state.uiState,
            onRefresh = {
                model.getUserList(if (model.userListType == "user_visits") ResultState.Action.GET_USER_FILTER_HIDDEN_CLEAN_CACHE else previousAction, forceRefresh = true, uiRefresh = true)
            },
            onNextPage = { model.getUserListNext(previousAction) }
        ) { gridState ->
            val columnCount = if (UIUtils.isTablet()) 4 else 2
            // Fixed columns: four on tablets, two otherwise. The grid state comes from the refresh
            // wrapper so that wrapper can detect scrolling for the next page.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount),
                state = gridState,
                modifier = Modifier.fillMaxSize()
            ) {
                // A user whose data is null emits no card content.
                items(users) { userListUserModel ->
                    userListUserModel.data?.let { data ->
                        val isCharmButtonVisible by userListUserModel.isCharmButtonVisible.collectAsState()
                        // Button visibility is a per-user flow, so a single card recomposes when
                        // the view model toggles its charm or thread button.
                        val isThreadButtonVisible by userListUserModel.isThreadButtonVisible.collectAsState()

                        // A hidden user keeps the cover but loses pseudo, distance and both
                        // buttons. For example, hidden with charm visible true still gives
                        // showCharmButton false.
                        val isUserHidden = data.isHidden
                        val profileUrl = data.getCoverSmall()
                        val pseudo = if (!isUserHidden) data.summary?.pseudo else null
                        val distance = if (!isUserHidden) data.summary?.getDistanceString() else null
                        val isOnline: Boolean? = null
                        val showCharmButton = !isUserHidden && isCharmButtonVisible
                        val showThreadButton = !isUserHidden && isThreadButtonVisible

                        GridUserItem(
                            cover = profileUrl,
                            pseudo = pseudo,
                            distance = distance,
                            isCharmVisible = showCharmButton,
                            isThreadVisible = showThreadButton,
                            isHidden = isUserHidden,
                            onUserClick = {
                                if (!isUserHidden) {
                                    // Visible users open their profile.
                                    userListUserModel.onClickOnUser()
                                } else {
                                    // Hidden users route the tap to the shop instead of a profile.
                                    userListUserModel.onClickOnShop()
                                }
                            },
                            onCharmClick = {
                                userListUserModel.onClickOnCharm(userListType)
                            },
                            onThreadClick = {
                                userListUserModel.onClickOnThread()
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun UserListError(
    uiState: UiState,
    userListType: String,
    onOpenPayments: (ErrorHelper.ErrorType?) -> Unit,
) {
    // NEED_SUB maps to the payment-retry type, EMPTY maps to the search type, and every other
    // state (any error) maps to plain retry.
    val errorType = when (uiState.state) {
        UiState.State.NEED_SUB -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT
        UiState.State.EMPTY -> ErrorHelper.ErrorType.ERROR_TYPE_SEARCH
        else -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY
    }

    // For EMPTY, the message depends on the list type: "user_charms" and "user_visits" get their
    // own texts and any other type gets the generic no-results text. For other states, the state's
    // own message is used, falling back to the generic error string when it is null.
    val errorMessage = if(uiState.state == UiState.State.EMPTY) {
        when (userListType) {
            "user_charms" -> R.string.no_charms_processed
            "user_visits" -> R.string.no_visits
            else -> R.string.no_results_search
        }.run(App::getString)
    } else {
        uiState.errorMessage ?: App.getString(R.string.error)
    }

    // The button label comes from the chosen error type's string resource, so it changes with the
    // type.
    ErrorView(
        type = errorType,
        description = errorMessage,
        buttonText = App.getString(errorType.stringRes),
        onClick = onOpenPayments,
    )
}
