/*
 * Shows the home screen from the view model's state flow: a retry error view for error-typed
 * states, a spinner while loading, and otherwise a refreshable product grid with an optional
 * reminder. Pull to refresh reloads the account and then the products, and scrolling down asks for
 * the next page. Each grid cell gets click handlers built from its product item, which serves as
 * the view model those handlers call.
 */
package com.zenneto.ui.home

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
import com.zenneto.data.reminder.Reminder
import com.zenneto.helper.error.ErrorHelper.ErrorType
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.CircularProgress
import com.zenneto.ui.compose.composable.common.ErrorView
import com.zenneto.ui.compose.composable.common.VerticalGridWithRefresh
import com.zenneto.ui.reminder.ReminderItem
import com.zenneto.util.ui.UIUtils

@Composable
fun HomeScreen(
    homeScreenViewModel: HomeScreenViewModel,
    onError: (type: ErrorType) -> Unit
) {
    // States
    val homeState by homeScreenViewModel.state.collectAsState()
    // The type is checked first, so any state whose type is ERROR shows the error view whatever
    // its exact state.
    when (homeState.uiState.state.type) {
        UiState.Type.ERROR -> {
            HomeScreenError(homeState.uiState) {
                onError(it)
            }
        }
        else -> {
            // Only the exact LOADING state shows the spinner, and every other non-error state goes
            // to the grid.
            if (homeState.uiState.state == UiState.State.LOADING) {
                HomeLoading()
            } else {
                HomeScreenLoaded(homeScreenViewModel, homeState)
            }
        }
    }
}

@Composable
fun HomeScreenLoaded(
    model: HomeScreenViewModel,
    homeState: HomeState
) {
    // When home or its products list is null, nothing is drawn at all: no grid, no refresh and no
    // reminder.
    homeState.home?.products?.let { products ->
        val userListType = model.homeDataViewModel.userListType
        VerticalGridWithRefresh(
            homeState.uiState,
            {
                // Every refresh flag is set when the account is reloaded, and if data is null the
                // account reload is skipped but the products are still fetched again.
                model.data?.account?.getAccount(
                    refreshCache = true,
                    refreshSubs = true,
                    refreshBalance = true,
                    refreshCombos = true,
                    overrideCache = true,
                    initiator = ResultState.Action.GET_ACCOUNT_TRIGGER
                )
                // Retrieve the data
                model.homeDataViewModel.getProductsByCurrentSearchType(refreshCache = true, refreshLast = true)
            },
            {
                // get next products if scroll down
                model.homeDataViewModel.getProductsNext()
            },
            { lazyListState ->
                val columns = if (UIUtils.isTablet()) 4 else 2
                // Four columns on tablets and two otherwise, so 10 products take 5 rows on a phone
                // and 3 on a tablet, the last row holding 2.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // The charm handlers also get the list type, which is read once for the whole
                    // grid.
                    items(products) { item ->
                        ProductItem(
                            item,
                            OnClickOnUser(item),
                            OnClickOnCharm(item, userListType),
                            OnClickOnCharm2(item, userListType),
                            OnClickOnThread(item)
                        )
                    }
                }
            },
            {
                // Is there a reminder
                val reminder = homeState.home.reminder?.data?.value
                // The reminder slot stays empty unless a reminder value exists, and its click
                // reports HOME as the origin.
                if (reminder != null) {
                    ReminderItem(reminder.lottieRes, reminder.title, reminder.description) { reminder.onClick(Reminder.ReminderOrigin.HOME) }
                }
            })
    }
}

@Composable
fun HomeLoading() {
    CircularProgress()
}

@Composable
fun HomeScreenError(state: UiState, onError: (type: ErrorType) -> Unit) {
    // type
    val type = when(state.state) {
        // Only NEED_SUB leads to a payment retry and all other states to a plain retry; the
        // message falls back to the generic error string, and the button label comes from the
        // chosen type.
        UiState.State.NEED_SUB -> ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorType.ERROR_TYPE_RETRY
    }
    // retry
    ErrorView(type, state.errorMessage ?: AumApp.getString(R.string.error), AumApp.getString(type.stringRes), onError)
}
