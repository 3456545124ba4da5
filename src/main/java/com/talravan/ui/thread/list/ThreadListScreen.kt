/*
 * Draws the thread list screen from the view model's state flow. A toolbar switches between
 * default and search modes, and below it a body area shows an error view, a spinner or a
 * refreshable paged list, depending on the current UI state. Toolbar and list callbacks go to the
 * screen view model or to its threadListDataViewModel, and error retries go back to the caller
 * through onRetry. Each row puts a block action behind a draggable card. At most one row is
 * revealed at a time: the one whose index equals expandThreadIndex.
 */
package com.talravan.ui.thread.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talravan.App
import com.talravan.R
import com.talravan.helper.error.ErrorHelper
import com.talravan.extension.IntExtension
import com.talravan.extension.ViewExtension.hapticFeedbackReject
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppToolbarAction
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarSearch
import com.talravan.ui.compose.composable.common.AppToolbarType
import com.talravan.ui.compose.composable.common.DraggableCard
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.VerticalListWithRefresh
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.user.userlist.HorizontalUserItem

@Composable
fun ThreadListScreen(
    model: ThreadListScreenViewModel,
    onRetry: (ErrorHelper.ErrorType) -> Unit
) {
    // collectAsState recomposes the screen on every new emission, and every child below reads from
    // this single snapshot.
    val state by model.state.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and search fields come straight from the state, and each toolbar callback only
        // forwards to the matching model method, so toolbar behaviour lives in the view model.
        ThreadListToolbar(
            titleRes = state.titleRes,
            searchVisible = state.isSearchVisible,
            searchQuery = state.searchQuery,
            onFilterClick = { model.onClickThreadsFilter() },
            onSearchClick = { model.onClickSearch() },
            onSearchQueryChange = { model.onSearchQueryChange(it) },
            onCloseSearch = { model.onCloseSearch() }
        )

        // weight(1f) gives the body all of the height left below the toolbar, and the centred
        // alignment places the spinner and the error view in the middle.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The type is checked before the LOADING state, so any state whose type is ERROR shows
            // the error view. ThreadListScreenError then tells apart the EMPTY, NEED_SUB and other
            // states.
            when (state.uiState.state.type) {
                UiState.Type.ERROR -> {
                    ThreadListScreenError(
                        state.uiState,
                        model.threadListDataViewModel.isFilterByPseudo,
                        onRetry
                    )
                }
                else -> {
                    // Among non-error types, only the exact LOADING state shows the spinner. Every
                    // other state renders the list.
                    if (state.uiState.state == UiState.State.LOADING) {
                        ThreadListScreenLoading()
                    } else {
                        ThreadListScreenLoaded(model, state)
                    }
                }
            }
        }
    }
}

/**
 * The toolbar is stateless, and searchVisible only chooses the SEARCH or DEFAULT type. The filter
 * action, the search action and the search content are built on every call whatever the mode.
 */
@Composable
fun ThreadListToolbar(
    titleRes: Int,
    searchVisible: Boolean,
    searchQuery: String,
    onFilterClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onCloseSearch: () -> Unit
) {
    AppToolbarComposable(
        type = if (searchVisible) AppToolbarType.SEARCH else AppToolbarType.DEFAULT,
        content = AppToolbarContent(
            title = stringResource(titleRes),
            isLogoVisible = false,
            leadingAction = AppToolbarAction(
                iconRes = R.drawable.ic_filter,
                description = stringResource(R.string.threads_filter),
                onClick = onFilterClick
            ),
            action = AppToolbarAction(
                iconRes = R.drawable.ic_search,
                description = stringResource(R.string.content_description_search),
                onClick = onSearchClick
            ),
            search = AppToolbarSearch(
                query = searchQuery,
                hint = stringResource(R.string.threads_search_hint),
                onQueryChange = onSearchQueryChange,
                onClose = onCloseSearch
            )
        )
    )
}

@Composable
fun ThreadListScreenLoaded(
    model: ThreadListScreenViewModel,
    state: ThreadListState
) {
    // If the state holds no thread list, the function returns before drawing anything, so the body
    // box stays empty.
    val threads = (state.threads as List<ThreadListItemScreenViewModel>?) ?: return
    // Pull-to-refresh forces a reload with uiRefresh set. Reaching the end of the list asks the
    // data view model for the next page, and the list composable decides when each fires.
    VerticalListWithRefresh(
        state = state.uiState,
        onRefresh = { model.threadListDataViewModel.getThreads(forceRefresh = true, uiRefresh = true) },
        onNextPage = { model.threadListDataViewModel.getThreadsNext() },
        content = { listState ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            itemsIndexed(threads) { index, item ->
                val isHiddenUser = item.data?.user?.isHidden == true
                // A missing data, user or summary counts as blocked here, so such rows get no
                // block button. A missing user counts as not hidden.
                val isBlockUser = item.data?.user?.summary?.isBlocked ?: true
                val isSpecial = item.data?.isSpecial ?: false
                // For special threads the width is 0, which makes the card offset 0, so nothing
                // behind the card can be uncovered. For example, with a theme width of 80 dp a
                // normal row slides open by 80 dp.
                val actionWidth =
                    if (isSpecial) 0f else TalravanTheme.dimen.threadsActionWidth
                // Special threads and hidden users can never be swiped. Other rows can be swiped
                // even when the block button is absent.
                val isSwipeAvailable =
                    !isSpecial && !isHiddenUser

                Box(modifier = Modifier.fillMaxWidth()) {
                    // The action layer is declared before the card in the same Box, so the card is
                    // drawn over it. The layer is pinned to the end edge, where the card uncovers
                    // it when it slides.
                    if (!isSpecial)
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                if (!isBlockUser) {
                                    // The button is a square as wide as the reveal offset, and it
                                    // passes the row index to onBlockUser.
                                    Box(
                                        modifier = Modifier
                                            .size(TalravanTheme.dimen.threadsActionWidth.dp)
                                            .clickable { model.onBlockUser(index) }
                                            .background(TalravanTheme.color.colorPrimaryDark),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_block),
                                            contentDescription = "block action",
                                            modifier = Modifier.size(TalravanTheme.dimen.xBig),
                                            tint = TalravanTheme.color.colorPrimary
                                        )
                                    }
                                }
                            }
                        }

                    // The offset converts the action width from dp to pixels after truncating it
                    // to an Int: 72.5 dp becomes 72 dp, which is 144 px at density 2. The revealed
                    // state is driven from expandThreadIndex, and any change is reported as the
                    // inverse of isVisible to onThreadItemAnimation.
                    DraggableCard(
                        canDrag = isSwipeAvailable,
                        isRevealed = state.expandThreadIndex == index,
                        cardOffset = IntExtension.dpToPx(actionWidth.toInt()).toFloat(),
                        onRevealedChange = { isVisible ->
                            model.onThreadItemAnimation(index, !isVisible)
                        }
                    ) {
                        // A row whose data is null still gets a draggable card, but an empty one.
                        item.data?.let { data ->
                            val view = LocalView.current
                            val summary = data.user?.summary
                            // Dead, blocked or out-of-contact users can't be opened, except in special threads
                            val isNotAvailable = !isSpecial &&
                                    (summary?.dead == true ||
                                            summary?.isBlocked == true ||
                                            summary?.inContact != true)

                            // When the user isn't available, the pseudo is hidden and both click
                            // targets only play a reject haptic instead of opening anything.
                            HorizontalUserItem(
                                coverUrl = data.user?.getCoverSmall(),
                                isOnline = data.user?.summary?.online,
                                titleText = if (isNotAvailable) null else data.user?.summary?.pseudo,
                                descText = data.title,
                                annexeTopText = data.getStatusLabel(),
                                annexeTopTextColor = data.getStatusLabelColor(),
                                annexeBottomText = data.getTimestampString(),
                                isHidden = data.user?.isHidden == true,
                                isNotAvailable = isNotAvailable,
                                onClick = if (isNotAvailable) {
                                    { view.hapticFeedbackReject() }
                                } else {
                                    { item.onClick() }
                                },
                                onClickPicture = if (isNotAvailable) {
                                    { view.hapticFeedbackReject() }
                                } else {
                                    {
                                        // For hidden users, tapping the picture behaves like
                                        // tapping the row rather than opening the picture.
                                        if (data.user?.isHidden == true)
                                            item.onClick()
                                        else item.onClickOnPicture()
                                    }
                                }
                            )
                        }

                    }
                    // The separator is declared last, so it is drawn over the card along the
                    // bottom edge. It is inset by xBig on both sides.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = TalravanTheme.dimen.xBig)
                            .height(TalravanTheme.dimen.separatorHeightSmall)
                            .background(TalravanTheme.color.gray50)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }
    })
}

@Composable
fun ThreadListScreenLoading() {
    // The loading state shows nothing but the shared circular progress indicator, centred by the
    // parent box.
    CircularProgress()
}

@Composable
fun ThreadListScreenError(
    state: UiState,
    filterByPseudo: Boolean,
    onRetry: (ErrorHelper.ErrorType) -> Unit
) {
    // EMPTY maps to the search type, NEED_SUB to the payment retry type, and every other state to
    // the plain retry type.
    val errorType = when (state.state) {
        UiState.State.EMPTY -> ErrorHelper.ErrorType.ERROR_TYPE_SEARCH
        UiState.State.NEED_SUB -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY
    }

    // For EMPTY, filterByPseudo picks between the pseudo-filter message and the generic no-threads
    // message. Otherwise the state's own error message is used, falling back to the generic error
    // string when it is null.
    val errorMessage = if (state.state == UiState.State.EMPTY) {
        if (filterByPseudo) {
            App.getString(R.string.no_threads_with_pseudo_filter)
        } else App.getString(R.string.no_threads)
    } else state.errorMessage ?: App.getString(R.string.error)

    // The button label comes from the chosen type's stringRes. The click callback may receive a
    // null type, which is dropped; a non-null type is passed to onRetry.
    ErrorView(
        type = errorType,
        description = errorMessage,
        buttonText = App.getString(errorType.stringRes),
        onClick = { it?.let(onRetry) }
    )
}
