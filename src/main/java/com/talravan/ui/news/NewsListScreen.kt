/*
 * Draws the news feed screen from the state flow of a NewsListViewModel, beneath a fixed toolbar.
 * The collected state picks one of three bodies: an error view, a spinner, or the paged list. The
 * list calls back into the same model to refresh and to load the next page. Its header shows a
 * reminder card taken from the state's reminder view model.
 */
package com.talravan.ui.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import com.talravan.App
import com.talravan.R
import com.talravan.data.reminder.Reminder
import com.talravan.domain.news.News
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarType
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.VerticalListWithRefresh
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.reminder.ReminderItem
import com.talravan.ui.user.userlist.HorizontalUserItem

/**
 * The caller handles the error view's button; it gets the error type the view was built with.
 */
@Composable
fun NewsListScreen(
    model: NewsListViewModel,
    onButtonClicked: (errorType: ErrorHelper.ErrorType) -> Unit,
) {
    // Collecting here recomposes the whole screen on each new state, so the body switch below is
    // evaluated again each time.
    val state by model.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppToolbarComposable(
            AppToolbarType.DEFAULT,
            AppToolbarContent(stringResource(R.string.news_title), false)
        )
        // Weight 1 gives the body all the height left under the toolbar, and the centre alignment
        // places the spinner and error view in the middle.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The error test comes first, so a state whose type is ERROR shows the error view even
            // if a load is also under way.
            when {
                // This branch matches on the state's type rather than one exact state, so every
                // state of type ERROR lands here; NewsListScreenError then checks for EMPTY.
                state.uiState.state.type == UiState.Type.ERROR -> NewsListScreenError(
                    uiState = state.uiState,
                    onButtonClicked = onButtonClicked,
                )
                state.uiState.state == UiState.State.LOADING -> NewsListScreenLoading()
                else -> NewsListScreenLoaded(model, state)
            }
        }
    }
}

@Composable
fun NewsListScreenLoaded(
    model: NewsListViewModel,
    state: NewsListState,
) {
    // If the state holds no news list yet, nothing is drawn in the body.
    state.news?.let { news ->
        VerticalListWithRefresh(
            state = state.uiState,
            onRefresh = {
                model.getNews(forceRefresh = true, uiRefresh = true)
            },
            onNextPage = {
                model.getNewsNext()
            },
            header = {
                (state.reminderViewModel?.data?.value as Reminder?)?.let { _reminder ->
                    ReminderItem(
                        type = _reminder.type,
                        imageRes = _reminder.lottieRes,
                        title = _reminder.title,
                        description = _reminder.description,
                        endAt = _reminder.promoExpireAt,
                        onClickListener = {
                            _reminder.onClick(reminderOrigin = Reminder.ReminderOrigin.NEWS)
                        },
                        onPromoStateChanged = {
                            state.reminderViewModel.getReminder(forceRefresh = true)
                        }
                    )
                }
            },
            content = { listState ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = listState,
                ) {
                    // An entry whose data value is null still takes a list slot but draws nothing.
                    items(news) { newsViewModel ->
                        (newsViewModel.newsDataViewModel.data.value as News?)?.let { news ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // A hidden author is never shown as online. The hidden style is
                                // left out when the author is the current user, checked through
                                // `me`. A picture tap on a hidden author opens the news itself
                                // instead of the picture.
                                HorizontalUserItem(
                                    coverUrl = news.from?.getCoverSmall(),
                                    isOnline = if (news.from?.isHidden == true) false else news.from?.summary?.online,
                                    titleText = news.getTitle(),
                                    descText = news.getText(),
                                    annexeBottomText = App.getString(R.string.timestamp_ago, news.getTimestampString()),
                                    isHidden = news.from?.isHidden == true && news.from?.me != true,
                                    onClick = newsViewModel::onClick,
                                    onClickPicture = {
                                        if (news.from?.isHidden == true) newsViewModel.onClick() else newsViewModel.onClickOnPicture()
                                    }
                                )
                                // The separator is drawn on top of the item's bottom edge, not
                                // below it, and is inset by xBig on both sides.
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = TalravanTheme.dimen.xBig)
                                        .height(TalravanTheme.dimen.separatorHeightSmall)
                                        .background(color = TalravanTheme.color.gray50)
                                        .fillMaxWidth()
                                        .align(Alignment.BottomCenter)
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun NewsListScreenLoading() {
    CircularProgress()
}

@Composable
fun NewsListScreenError(
    uiState: UiState,
    onButtonClicked: (errorType: ErrorHelper.ErrorType) -> Unit,
) {
    // EMPTY gets the search-type error and every other state the retry type. For example, a state
    // with an errorMessage that is not EMPTY shows that message with the retry button.
    val errorType =
        if (uiState.state == UiState.State.EMPTY) ErrorHelper.ErrorType.ERROR_TYPE_SEARCH
        else ErrorHelper.ErrorType.ERROR_TYPE_RETRY

    ErrorView(
        type = errorType,
        description = if (uiState.state == UiState.State.EMPTY) App.getString(R.string.no_news)
        else uiState.errorMessage ?: App.getString(R.string.error),
        buttonText = App.getString(errorType.stringRes),
        onClick = { it?.let(onButtonClicked) }
    )
}
