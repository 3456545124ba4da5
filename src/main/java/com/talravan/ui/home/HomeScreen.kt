/*
 * Renders the home screen from the view model's state flow, choosing an error view, a spinner or
 * the loaded layout from the current UiState. The loaded layout is a refreshable, paged grid of
 * user cards with an optional reminder header, plus a confirm-account banner below it when the
 * observed account is not confirmed. Each grid card collects its own user view model's button
 * flags and sends clicks back to that model, while pull-to-refresh reloads the account and then
 * the products.
 */
package com.talravan.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.account.AccountEntity
import com.talravan.data.reminder.Reminder
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.VerticalGridWithRefresh
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.reminder.ReminderItem
import com.talravan.ui.user.UserScreenViewModel
import com.talravan.ui.user.userlist.GridUserItem
import com.talravan.util.ui.UIUtils

import java.util.Locale

@Composable
fun HomeScreen(
    model: HomeScreenViewModel,
    onConfirmAccountBannerClicked: () -> Unit,
    onRefreshError: (ErrorHelper.ErrorType?) -> Unit
) {
    // collectAsState recomposes on each new HomeState, and .value reads the current snapshot.
    val viewState = model.state.collectAsState().value

    // The state's type is checked before the state itself, so any state whose type is ERROR shows
    // the error view. Only non-error states reach the LOADING check, and every other state falls
    // through to the loaded layout.
    viewState.uiState.state.type.let { type ->
        when (type) {
            UiState.Type.ERROR -> HomeScreenError(viewState.uiState, onRefreshError)
            else -> when (viewState.uiState.state) {
                UiState.State.LOADING -> HomeLoading()
                else -> HomeScreenLoaded(model, viewState, onConfirmAccountBannerClicked)
            }
        }
    }
}

@Composable
fun HomeScreenLoaded(
    model: HomeScreenViewModel,
    viewState: HomeState,
    onConfirmAccountBannerClicked: () -> Unit
) {
    // Nothing is drawn when home or its products are null, so a state that is neither error nor
    // loading but has no products leaves the screen empty.
    viewState.home?.products?.let { products ->

        val userListType = model.homeDataViewModel.userListType
        // observeAsState yields null until the LiveData emits, so the banner stays hidden until
        // account data arrives.
        val currentUserData = model.homeDataViewModel.accountDataViewModel.data.observeAsState().value as AccountEntity?

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f) gives the grid all the height the banner leaves over, which keeps the
            // banner pinned at the bottom.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // On refresh, the account is reloaded with forceRefresh before the products are
                // reloaded. The account call is skipped when model.data or its account is null.
                // The grid uses four columns on tablets and two elsewhere.
                VerticalGridWithRefresh(
                    state = viewState.uiState,
                    onRefresh = {

                        model.data?.account?.getAccount(
                            true, true, true, true, false,
                            forceRefresh = true,
                            action = ResultState.Action.GET_ACCOUNT_TRIGGER
                        )

                        model.homeDataViewModel.getProductsByCurrentSearchType(forceRefresh = true, uiRefresh = true)

                    },
                    onNextPage = {
                        model.homeDataViewModel.getProductsNext()
                    },
                    content = { gridState ->
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(if (UIUtils.isTablet()) 4 else 2),
                            modifier = Modifier.fillMaxSize(),
                            state = gridState
                        ) {
                            // Each product is cast to UserScreenViewModel, so an element of any
                            // other type throws ClassCastException here.
                            items(products) { user ->
                                HomeGridUserItem(
                                    userModel = user as UserScreenViewModel,
                                    userListType
                                )
                            }
                        }
                    },
                    header = {
                        (viewState.home?.reminder?.data?.value as? Reminder)?.run {
                            // The header appears only when the reminder data holds a Reminder. The
                            // as? cast turns null or any other value into no header. When the
                            // promo state changes, the reminder is fetched again with true.
                            ReminderItem(
                                type = type,
                                imageRes = lottieRes,
                                title = title,
                                description = description,
                                endAt = promoExpireAt,
                                onClickListener = { onClick(Reminder.ReminderOrigin.HOME) },
                                onPromoStateChanged = {
                                    viewState.home.reminder?.getReminder(true)
                                }
                            )
                        }

                    }
                )
            }

            // The banner needs both known account data and an unconfirmed account. A null account
            // shows nothing.
            if (currentUserData != null) {
                if (!currentUserData.isConfirmed) {
                    ConfirmAccountBanner(
                        onConfirmAccountBannerClicked
                    )
                }
            }
        }
    }
}

@Composable
fun HomeGridUserItem(
    userModel: UserScreenViewModel,
    userListType: String
) {
    // The card draws nothing while the model's data is null, and the button flags are collected
    // only once data exists.
    userModel.data?.let {

        // These collected flows drive the charm and thread buttons, so the buttons can toggle
        // without the list being rebuilt.
        val isCharmVisible by userModel.isCharmButtonVisible.collectAsState()
        val isThreadVisible by userModel.isThreadButtonVisible.collectAsState()

        // userListType both selects the highlighted badge values and is passed along with charm
        // clicks.
        GridUserItem(
            cover = it.getCoverSmall(),
            pseudo = it.summary?.pseudo,
            distance = it.summary?.getDistanceString(),
            badgeValues = it.more?.getHighlightedValues(userListType),
            isCharmVisible = isCharmVisible,
            isThreadVisible = isThreadVisible,
            onUserClick = {

                userModel.onClickOnUser()
            },
            onCharmClick = {
                userModel.onClickOnCharm(userListType)
            },
            onThreadClick = {
                userModel.onClickOnThread()
            }
        )
    }
}

@Composable
fun ConfirmAccountBanner(
    onConfirmAccountBannerClicked: () -> Unit
) {

    // Locale.ROOT makes the upper-casing independent of the device locale.
    Text(
        stringResource(id = R.string.confirm_account).uppercase(Locale.ROOT),
        modifier = Modifier
            .fillMaxWidth()
            .background(TalravanTheme.color.colorPrimaryDark)
            .clickable {
                // Because clickable comes before padding in the chain, the padded area also
                // responds to taps.
                onConfirmAccountBannerClicked()
            }
            .padding(TalravanTheme.dimen.medium),
        color = TalravanTheme.color.colorPrimary,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.buttonText5,
    )
}

@Composable
fun HomeLoading() {
    CircularProgress()
}

@Composable
fun HomeScreenError(
    state: UiState,
    onRefreshError: (ErrorHelper.ErrorType?) -> Unit
) {

    // NEED_SUB maps to the payment-retry type and every other state maps to plain retry. The
    // chosen type also supplies the button label through its stringRes.
    val errorType = when (state.state) {
        UiState.State.NEED_SUB -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY
    }
    // When errorMessage is null, the generic error string is used as the description.
    ErrorView(
        type = errorType,
        description = state.errorMessage ?: App.getString(R.string.error),
        buttonText = App.getString(errorType.stringRes),
        onClick = onRefreshError
    )
}
