/*
 * Renders a news feed in Compose from the view model's state, showing an error view, a spinner or
 * a refreshable list. NewsListScreen collects the state and picks one of the three views from its
 * UiState. The loaded list reads each item's newsDataViewModel and sends clicks, refresh and
 * paging back to the view model. An optional reminder card sits in the list header. Error and
 * empty states share one error view whose type and text depend on whether the state is EMPTY.
 */
package com.zenneto.ui.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.reminder.Reminder
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.ErrorView
import com.zenneto.ui.compose.composable.common.CircularProgress
import com.zenneto.ui.compose.composable.common.VerticalListWithRefresh
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.reminder.ReminderItem
import com.zenneto.ui.user.userlist.HorizontalUserItem

@Composable
fun NewsListScreen(newsListViewModel: NewsListViewModel, onError: (ErrorHelper.ErrorType) -> Unit) {

    // collectAsState recomposes the screen each time the view model's state flow emits.
    val state by newsListViewModel.state.collectAsState()

    // The type check runs first, so any state whose type is ERROR goes to the error view. Other
    // states are split only on LOADING, so every remaining state shows the list.
    when (state.uiState.state.type) {
        UiState.Type.ERROR -> NewsListScreenError(state.uiState) { onError(it) }
        else -> {
            when (state.uiState.state) {
                UiState.State.LOADING -> NewsListScreenLoading()
                else -> NewsListScreenLoaded(newsListViewModel, state)
            }
        }
    }
}

@Composable
fun NewsListScreenLoaded(
    model: NewsListViewModel,
    newsListState: NewsListState
) {

    // When news is null, nothing is drawn: no refresh wrapper, no list and no reminder header.
    val newsList = newsListState.news ?: return

    VerticalListWithRefresh(
        uiState = newsListState.uiState,
        onRefresh = { model.getNews(true, true) },
        onNext = { model.getNewsNext() },
        content = { newsListState ->

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = newsListState
            ) {

                // An item whose data value is null returns from the item lambda early. That item
                // emits nothing, so it takes no space in the list.
                items(newsList) { model ->

                    val news = model.newsDataViewModel.data.value ?: return@items

                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Hidden news from another user is drawn in hidden mode. Tapping the
                        // picture of a hidden item falls back to the normal onClick.
                        HorizontalUserItem(
                            imageUrl = news.from?.coverSmall,
                            // Hidden news never show the online state
                            userOnline = if (!news.isHidden) news.from?.summary?.online else false,
                            title = news.title,
                            text = news.text,
                            date = AumApp.getString(R.string.timestamp_ago, news.timestampString),
                            hiddenMode = news.isHidden && news.from?.me != true,
                            onClick = { model.onClick() },
                            onClickOnPicture = {
                                if (!news.isHidden) model.onClickOnPicture() else model.onClick()
                            }
                        )

                        // The separator is drawn inside the same Box, aligned to the bottom of the
                        // item and inset horizontally by xBig, so it overlays the item's lower
                        // edge.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimen.xBig)
                                .height(AppTheme.dimen.separatorHeightSmall)
                                .background(
                                    color = AppTheme.color.intermediateLightGray
                                )
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        )
                    }
                }
            }
        },
        headerItem = {
            newsListState.reminderViewModel?.data?.value
                ?.let { reminder ->
                    ReminderItem(
                        lottieRes = reminder.lottieRes,
                        title = reminder.title,
                        description = reminder.description
                    ) {
                        // The reminder click is tagged with the NEWS origin.
                        reminder.onClick(Reminder.ReminderOrigin.NEWS)
                    }
                }
        }
    )
}

@Composable
fun NewsListScreenLoading() {
    CircularProgress()
}

@Composable
fun NewsListScreenError(state: UiState, onError: (ErrorHelper.ErrorType) -> Unit) {
    // EMPTY maps to the search error type with the no_news text. Any other error uses the retry
    // type and the state's errorMessage, or the generic error string when that message is null.
    // The button label comes from the chosen type's string resource.
    val errorType = if (state.state == UiState.State.EMPTY) ErrorHelper.ErrorType.ERROR_TYPE_SEARCH
    else ErrorHelper.ErrorType.ERROR_TYPE_RETRY

    ErrorView(
        errorType = errorType,
        description = if (state.state == UiState.State.EMPTY) AumApp.getString(R.string.no_news)
        else state.errorMessage ?: AumApp.getString(R.string.error),
        btnText = AumApp.getString(errorType.stringRes),
        onError = onError
    )
}
