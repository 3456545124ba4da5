/*
 * Wraps a lazy list or lazy grid in a pull-to-refresh container that reacts to a UiState. It shows
 * the refresh indicator, scrolls to the top or nudges the content down on request, shows a
 * load-more spinner, and asks for the next page as scrolling nears the end. The list and grid
 * entry points each remember their own scroll state and pass VerticalWithRefresh lambdas bound to
 * it, so the shared body never touches the concrete state type. Paging runs in OnNextPage, which
 * watches layout info through snapshotFlow and uses bottomReach to measure how close the last
 * visible item is to the end. An armed flag allows at most one request per arming; a drag, or the
 * end of a load other than load-more, re-arms it.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@Composable
fun VerticalListWithRefresh(
    state: UiState,
    onRefresh: () -> Unit,
    onNextPage: () -> Unit,
    header: (@Composable () -> Unit)? = null,
    content: @Composable (LazyListState) -> Unit,

) {

    // Remembered here so the same LazyListState goes to content and into every scroll and paging
    // callback below; its layout info only reflects the list it is attached to.
    val currentState = rememberLazyListState()

    // Paging fires once the last visible item is within 10 items of the end, and animateBottom
    // scrolls down 150 pixels so items appended by a load-more come into view.
    VerticalWithRefresh(
        state = state,
        onRefresh = onRefresh,
        onNextPage = onNextPage,
        header = header,
        content = { content.invoke(currentState) },
        animateTop = { currentState.animateScrollToItem(0) },
        animateBottom = { currentState.animateScrollBy(150f) },
        loadMore = { onLoadMore ->
            currentState.OnBottomReached(
                getLayoutInfo = { currentState.layoutInfo },
                onBottomReached = { onLoadMore.invoke() }
            )
        },
        listContent = { currentUiState, onNext ->
            currentState.OnNextPage(
                bottomReachThreshold = 10,
                uiState = currentUiState,
                interactionSource = currentState.interactionSource,
                getLayoutInfo = { currentState.layoutInfo },
                onNext = { onNext.invoke() }
            )
        }
    )
}

@Composable
fun VerticalWithRefresh(
    state: UiState,
    onRefresh: () -> Unit,
    onNextPage: () -> Unit,
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    animateTop: suspend () -> Unit,
    animateBottom: suspend () -> Unit,
    loadMore: @Composable (onLoadMore: () -> Unit) -> Unit,
    listContent: @Composable (currentUiState: UiState, onNext: () -> Unit) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val refresh = rememberPullToRefreshState()
        val isLoadingRefresh = state.state == UiState.State.LOADING_REFRESH
        // Set by the load-more bottom callback and cleared after the scroll runs, so the
        // ANIMATE_BOTTOM nudge only happens when the user reached the bottom during that load.
        val needLoadedMoreListAnimation = remember { mutableStateOf(false) }

        header?.invoke()

        // The spinner counts as refreshing only while the state is LOADING_REFRESH, so the caller
        // must move the state there after onRefresh for progress to show.
        Box(
            modifier = Modifier.fillMaxSize().pullToRefresh(
                isRefreshing = isLoadingRefresh,
                state = refresh,
                onRefresh = onRefresh
            ),
            contentAlignment = Alignment.TopStart
        ) {

            val coroutineScope = rememberCoroutineScope()
            // Composed first, so the spinner and indicator composed later in this Box draw above
            // it.
            content.invoke()

            when (state.state) {

                // Launched into the remembered scope, so the scroll runs outside composition and
                // is cancelled if the Box leaves composition.
                UiState.State.ANIMATE_TOP -> coroutineScope.launch { animateTop.invoke() }

                UiState.State.ANIMATE_BOTTOM -> {
                    if (needLoadedMoreListAnimation.value)
                        coroutineScope.launch {
                            animateBottom.invoke()
                            needLoadedMoreListAnimation.value = false
                        }
                }

                UiState.State.LOADING_MORE -> {
                    LoadMoreProgress(
                        modifier = Modifier
                            .padding(bottom = TalravanTheme.dimen.medium)
                            .width(TalravanTheme.dimen.xBig)
                            .align(Alignment.BottomCenter)
                            .zIndex(TalravanTheme.dimen.zIndexMedium)
                    )
                    // While loading more, reaching the bottom only records that the user hit the
                    // end, so the following ANIMATE_BOTTOM can scroll the new items into view; no
                    // page is requested here.
                    loadMore.invoke(
                        { needLoadedMoreListAnimation.value = true }
                    )
                }

                else -> Unit
            }

            // Composed in every state, so the paging watcher stays alive and sees each state
            // change, including the loading states that block new requests.
            listContent.invoke(state) { onNextPage.invoke() }

            // Drawn last so it sits above the content and the load-more spinner.
            PullToRefreshDefaults.Indicator(
                state = refresh,
                isRefreshing = isLoadingRefresh,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
fun VerticalGridWithRefresh(
    state: UiState,
    onRefresh: () -> Unit,
    onNextPage: () -> Unit,
    header: (@Composable () -> Unit)? = null,
    content: @Composable (state: LazyGridState) -> Unit,
) {

    // Same wiring as the list version, but with a LazyGridState and a threshold of 4 items.
    val currentState = rememberLazyGridState()

    VerticalWithRefresh(
        state = state,
        onRefresh = onRefresh,
        onNextPage = onNextPage,
        header = header,
        content = { content.invoke(currentState) },
        animateTop = { currentState.animateScrollToItem(0) },
        animateBottom = { currentState.animateScrollBy(150f) },
        loadMore = { onLoadMore ->
            currentState.OnBottomReached(
                getLayoutInfo = { currentState.layoutInfo },
                onBottomReached = { onLoadMore.invoke() }
            )
        },
        listContent = { currentUiState, onNext ->
            currentState.OnNextPage(
                bottomReachThreshold = 4,
                uiState = currentUiState,
                interactionSource = currentState.interactionSource,
                getLayoutInfo = { currentState.layoutInfo },
                onNext = { onNext.invoke() }
            )
        }
    )
}

/** Reports every bottom-reach check of the layout to [onBottomReached] when the bottom is reached. */
@Composable
fun Any.OnBottomReached(
    bottomReachThreshold: Int = 0,
    getLayoutInfo: () -> Any?,
    onBottomReached: () -> Unit
) {
    // A negative threshold would demand more items than exist, so the bottom could never be
    // reached.
    require(bottomReachThreshold >= 0) { "loadMoreThreshold cannot be negative, but was $bottomReachThreshold" }
    // Keyed on the receiver, so the watcher restarts only for a different scroll state;
    // snapshotFlow emits only when isReached changes, so the callback runs each time it turns
    // true, not on every frame.
    LaunchedEffect(this) {
        snapshotFlow { bottomReach(getLayoutInfo(), bottomReachThreshold).isReached }
            .collect { bottomReached -> if (bottomReached) onBottomReached() }
    }
}

/**
 * Calls [onNext] when the bottom is reached while armed; a drag on [interactionSource]
 * or a finished load re-arms it.
 */
@Composable
fun ScrollableState.OnNextPage(
    bottomReachThreshold: Int,
    uiState: UiState,
    interactionSource: InteractionSource,
    getLayoutInfo: () -> Any?,
    onNext: () -> Unit
) {
    // Starts from the current state, so a list that first appears while loading cannot request a
    // page at once.
    val loadingAfterLayoutChecked = remember { mutableStateOf(loadingState(uiState)) }

    // Entering a loading state is published at once and blocks requests; leaving one waits a frame
    // so the layout holds the new items first, otherwise the old layout, still at the bottom,
    // would request another page straight away.
    LaunchedEffect(uiState.state) {
        // When not loading, wait for the next frame before publishing the state.
        if (!uiState.isLoading) withFrameNanos { }
        loadingAfterLayoutChecked.value = loadingState(uiState)
    }

    val isArmed = remember { mutableStateOf(true) }
    // After a load-more ends, rearms returns false, so a drag is what lets a user at the end ask
    // for another page.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.filterIsInstance<DragInteraction.Start>()
            .collect { isArmed.value = true }
    }

    LaunchedEffect(this) {
        // prev is the snapshot emitted before the current one; rearms compares against it.
        var prev: NextPageSnapshot? = null
        var cur: NextPageSnapshot? = null

        snapshotFlow {
            NextPageSnapshot(
                bottomReach = bottomReach(getLayoutInfo(), bottomReachThreshold),
                canScrollForward = canScrollForward,
                loading = loadingAfterLayoutChecked.value,
                isArmed = isArmed.value,
            )
        }
            .collect { snapshot ->
                prev = cur
                cur = snapshot
                // Example with threshold 10: 50 items with the last visible index 39, armed and
                // not loading, requests a page and disarms; if a refresh then ends, rearms sets
                // the flag, and that change emits a new snapshot that can request again.
                when {
                    !snapshot.isArmed && rearms(snapshot, prev) -> {
                        isArmed.value = true
                    }
                    // Disarming before onNext stops later emissions at the same bottom from
                    // requesting the same page twice.
                    snapshot.isArmed && snapshot.loading == null && snapshot.bottomReach.isReached -> {
                        isArmed.value = false
                        onNext()
                    }
                }
            }
    }
}

/** The current state while loading, or null when not loading. */
fun loadingState(state: UiState) =
    when {
        state.isLoading -> state.state
        else -> null
    }

/** True when a load other than load-more just ended, or the item count dropped. */
fun rearms(snapshot: NextPageSnapshot, prev: NextPageSnapshot?): Boolean =
    when {
        // With no earlier snapshot the first emission never re-arms; a count that drops, such as
        // 40 items falling to 20, re-arms because the end has moved.
        prev == null -> false
        // loading just ended.
        prev.loading != null && snapshot.loading == null -> prev.loading != UiState.State.LOADING_MORE
        else -> snapshot.bottomReach.itemCount < prev.bottomReach.itemCount
    }

/**
 * Layout types other than a lazy list or grid give a null index and zero items, so they are never
 * reached.
 */
fun bottomReach(layoutInfo: Any?, loadMoreThreshold: Int): BottomReach {
    val lastVisibleIndex = when (layoutInfo) {
        is LazyListLayoutInfo -> layoutInfo.visibleItemsInfo.lastOrNull()?.index to layoutInfo.totalItemsCount
        is LazyGridLayoutInfo -> layoutInfo.visibleItemsInfo.lastOrNull()?.index to layoutInfo.totalItemsCount
        else -> null to 0
    }
    val (lastIndex, totalCount) = lastVisibleIndex
    // Example with threshold 10: 50 items and last index 39 give 40 >= 40, reached, while index 38
    // gives 39 < 40. A threshold at or above the count lets any visible item count: 3 items with
    // threshold 4 give 1 >= -1.
    return BottomReach(
        isReached = lastIndex != null && lastIndex + 1 >= totalCount - loadMoreThreshold,
        itemCount = totalCount
    )
}
