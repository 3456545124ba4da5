/*
 * Wraps a lazy list or grid in a pull-to-refresh container that reacts to a UiState. It scrolls to
 * the top on ANIMATE_TOP, shows a bottom spinner while LOADING_MORE, and nudges the content down
 * on ANIMATE_BOTTOM once the end was reached during that load. The list and grid entry points
 * create their scroll state and hand VerticalWithRefresh lambdas bound to it, so that function
 * never touches the state type itself. OnBottomReached turns layout changes into an end-of-content
 * signal that drives both the nudge flag and onNext paging.
 */
package com.zenneto.ui.compose.composable.common

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.theme.AppTheme
import kotlinx.coroutines.launch

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun VerticalListWithRefresh(
    uiState: UiState,
    onRefresh: () -> Unit,
    onNext: () -> Unit,
    itemsView: @Composable (LazyListState) -> Unit,
    header: (@Composable () -> Unit)? = null,
){
    // Remembered here so the same state instance feeds itemsView, both scroll animations and both
    // bottom watchers; a separate instance would watch a list nobody scrolls.
    val listState = rememberLazyListState()

    // The loading watcher uses threshold 0, so it fires only when the last item is visible. The
    // paging watcher uses 10: with 50 items, a last visible index of 39 gives 40 >= 50 - 10, so
    // onNext runs.
    VerticalWithRefresh(
        uiState,
        onRefresh,
        onNext,
        header,
        { itemsView(listState) },
        { listState.animateScrollToItem(0) },
        { listState.animateScrollBy(150f) },
        { performAfter -> OnBottomReached(listState, 0, { listState.layoutInfo }, performAfter) },
        { performAfter -> OnBottomReached(listState, 10, { listState.layoutInfo }, performAfter) },
    )
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun VerticalWithRefresh(
    uiState: UiState,
    onRefresh: () -> Unit,
    onNext: () -> Unit,
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
    animateTop: suspend () -> Unit,
    animateBottom: suspend () -> Float,
    loadingMoreContent: @Composable (onShown: () -> Unit) -> Unit,
    nextContent: @Composable (onNext: () -> Unit) -> Unit,
){
    // Derived only from LOADING_REFRESH, and shared by the pull modifier and the indicator so both
    // agree on the spinner state.
    val isRefreshing = uiState.state == UiState.State.LOADING_REFRESH
    val pullToRefreshState = rememberPullToRefreshState()
    // Set when the end is reached while LOADING_MORE. ANIMATE_BOTTOM scrolls only when it is true,
    // so the nudge happens only if the user actually saw the bottom spinner.
    val needLoadedMoreListAnimation = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        header?.invoke()


        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullToRefresh(
                    isRefreshing,
                    pullToRefreshState,
                    onRefresh
                ),
            contentAlignment = Alignment.TopStart
        ) {

            content()


            // The scroll calls are launched straight from composition in the remembered scope,
            // which is what the CoroutineCreationDuringComposition suppression covers.
            when (uiState.state) {
                UiState.State.ANIMATE_TOP -> {
                    coroutineScope.launch { animateTop() }
                }
                UiState.State.ANIMATE_BOTTOM -> {
                    if (needLoadedMoreListAnimation.value) {
                        coroutineScope.launch {
                            animateBottom()
                            // Cleared only after the scroll finishes, so a later ANIMATE_BOTTOM
                            // does nothing until another load reaches the bottom again.
                            needLoadedMoreListAnimation.value = false
                        }
                    }
                }
                UiState.State.LOADING_MORE -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(AppTheme.dimen.xBig)
                            .align(Alignment.BottomCenter)
                            .zIndex(AppTheme.dimen.zIndexMedium),
                        color = AppTheme.color.white,
                        strokeWidth = AppTheme.dimen.tiny
                    )

                    // The watcher is composed only in LOADING_MORE, so its LaunchedEffect is
                    // cancelled as soon as the state moves on.
                    loadingMoreContent{ needLoadedMoreListAnimation.value = true }
                }
                else -> {}
            }


            // Composed in every state, so paging detection keeps running beside the other
            // branches.
            nextContent{ onNext() }

            // Drawn last inside the Box so it stays above the content and the bottom spinner.
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}


@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun VerticalGridWithRefresh(
    uiState: UiState,
    onRefresh: () -> Unit,
    onNext: () -> Unit,
    itemsView: @Composable (LazyGridState) -> Unit,
    header: (@Composable () -> Unit)? = null,
){
    // The grid uses a paging threshold of 4 instead of the list's 10.
    val gridState = rememberLazyGridState()

    VerticalWithRefresh(
        uiState,
        onRefresh,
        onNext,
        header,
        { itemsView(gridState) },
        { gridState.animateScrollToItem(0) },
        { gridState.animateScrollBy(150f) },
        { performAfter -> OnBottomReached(gridState, 0, { gridState.layoutInfo }, performAfter) },
        { performAfter -> OnBottomReached(gridState, 4, { gridState.layoutInfo }, performAfter) },
    )
}

@Composable
fun <T> OnBottomReached(
    key: T,
    loadMoreThreshold: Int = 0,
    getLayoutInfo: () -> Any,
    onBottomReached: () -> Unit,
) {
    // A negative threshold would require the last visible index to pass the item count, so it is
    // rejected before any effect starts.
    if (loadMoreThreshold < 0) throw IllegalArgumentException("loadMoreThreshold cannot be negative, but was $loadMoreThreshold")

    // Keyed on the scroll state, so the flow restarts only if that object changes. Layout info is
    // read inside snapshotFlow, so scrolling re-evaluates the block.
    LaunchedEffect(key) {
        snapshotFlow {
            val layoutInfo = getLayoutInfo()

            // Any layout info other than list or grid leaves these null, and the check yields
            // false.
            val lastIndex = when (layoutInfo) {
                is LazyListLayoutInfo -> layoutInfo.visibleItemsInfo.lastOrNull()?.index
                is LazyGridLayoutInfo -> layoutInfo.visibleItemsInfo.lastOrNull()?.index
                else -> null
            }
            val totalItemsCount = when (layoutInfo) {
                is LazyListLayoutInfo -> layoutInfo.totalItemsCount
                is LazyGridLayoutInfo -> layoutInfo.totalItemsCount
                else -> null
            }

            // snapshotFlow emits only changed results, so onBottomReached runs on each
            // false-to-true switch, not on every scroll frame at the end.
            if (lastIndex != null && totalItemsCount != null) lastIndex + 1 >= totalItemsCount - loadMoreThreshold
            else false
        }
            .collect { isReached ->
                if (isReached) onBottomReached()
            }
    }
}
