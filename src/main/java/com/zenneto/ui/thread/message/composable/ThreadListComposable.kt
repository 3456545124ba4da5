/*
 * Shows a thread's messages in a lazy column that starts at the newest message, requests older
 * messages when scrolled to the very top, and can show a "new message" snackbar. Several
 * remembered flags (isFirstInit, recentlyPaginating, lastListSize and the saved scroll
 * index/offset) carry state between recompositions and between runs of the effect keyed on the
 * message list. The effect compares the list's new size with the last one to decide whether to
 * keep the scroll position after paging, follow the bottom, or raise the snackbar. The page
 * request happens in the composition body and is guarded by recentlyPaginating, which the effect
 * clears after the next list change.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource

import com.adopteunmec.androidbr.R
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.zenneto.ui.compose.composable.common.SnackbarComposable
import com.zenneto.ui.compose.composable.common.rememberKeyboardVisibility
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.ThreadScreenViewModel
import com.zenneto.ui.thread.ThreadState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun ThreadList(modifier: Modifier,
                        threadScreenViewModel: ThreadScreenViewModel,
                        threadState:ThreadState){

    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    // Created once per composition and shared with every ThreadMessage row so rows and effects use
    // the same list state.
    val scrollManager = remember { ScrollManager(lazyListState) }
    var isFirstInit by remember { mutableStateOf(true) }
    var isNewMessageReveived by remember { mutableStateOf(false) }
    val isLastMessageRead = rememberKeyboardVisibility()
    var lastListSize by remember { mutableStateOf(0) }
    var scrollIndexOnLoadMore by remember { mutableStateOf(0) }
    var scrollOffsetOnLoadMore by remember { mutableStateOf(0) }
    var recentlyPaginating by remember { mutableStateOf(false) }

    val density = LocalDensity.current
    // Converted to pixels once per composition; later used as a negative scroll offset when
    // restoring position after paging.
    val offsetInPxOnLoadMore = density.run { AppTheme.dimen.medium.toPx() }

    // Re-created when threadState changes; true only at index 0 with zero offset and a SUCCESS
    // state, so a loading or error state never counts as being at the top.
    val isAtTop by remember(threadState) {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex == 0 &&
                    lazyListState.firstVisibleItemScrollOffset == 0 && threadState.uiState.state == UiState.State.SUCCESS
        }
    }

    // True when the last visible item is within `margin` items of the end of the list
    fun isReallyAtBottom(lazyListState: LazyListState, margin: Int = 2): Boolean {
        // With totalItemsCount 20 and margin 2, this is true once the last visible index is 17 or
        // more; with nothing laid out it is false.
        val lastVisible = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
        return lastVisible != null && lastVisible.index >= lazyListState.layoutInfo.totalItemsCount - 1 - margin
    }

    threadState.thread?.allMessages?.let { messageList ->
        Box(modifier = modifier.padding(bottom = AppTheme.dimen.medium), contentAlignment = Alignment.TopStart){
            LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {

                // The key joins id and position, so one id at two positions still gives two
                // distinct keys.
                itemsIndexed(items = messageList,
                    key = { index, message -> "${message.id}_${index}" }) { index, _ ->
                    ThreadMessage(isSpecial = threadState.thread!!.isSpecial,
                        dataset = threadState.threadMessageScreenViewModelList,
                        position = index,
                        scrollManager = scrollManager)
                }
            }

            Crossfade(modifier = Modifier.align(Alignment.BottomCenter),
                targetState = isNewMessageReveived,
                animationSpec = tween(durationMillis = 500)) { showSnackbar ->
                if(showSnackbar)
                    Box(modifier = Modifier.clickable {
                        coroutineScope.launch {
                            isNewMessageReveived = false
                            // Targets totalItemsCount, one past the last index, which lands the
                            // list at its end.
                            lazyListState.animateScrollToItem(lazyListState.layoutInfo.totalItemsCount)
                        }
                    }, contentAlignment = Alignment.TopStart){
                        SnackbarComposable(null,
                            stringResource(R.string.new_message),
                            null
                        )
                    }
            }

            // Shown only while the state is LOADING_MORE, placed below the top edge.
            AnimatedFadeInOutVisibility(modifier = Modifier
                .padding(top = AppTheme.dimen.x2Big)
                .align(Alignment.TopCenter),
                isVisible = threadState.uiState.state == UiState.State.LOADING_MORE) {
                SnackbarComposable(isLoading = true, hasIcon = false)
            }
        }

        // Restarts whenever a different message list instance arrives, cancelling any unfinished
        // run.
        LaunchedEffect(key1 = messageList) {
            // Clamps to 0 so an empty list still gives a valid scroll target.
            val lastIndex = if(messageList.lastIndex < 0) 0 else messageList.lastIndex
            if(messageList.size.compareTo(lastListSize)>0) {
                scrollIndexOnLoadMore = lazyListState.firstVisibleItemIndex
                scrollOffsetOnLoadMore = lazyListState.firstVisibleItemScrollOffset
            }

            // If a page of 10 messages arrives while the first visible index was 0, the list
            // scrolls to index 10, keeping the earlier top message in view when the new items sit
            // before it.
            val newMessageToAdd = messageList.size - lastListSize
            // Skipped while the user is dragging, so a manual scroll is not overridden.
            if (newMessageToAdd > 0 && recentlyPaginating && !lazyListState.isScrollInProgress) {
                scrollManager.waitForListReady()
                lazyListState.scrollToItem(index = scrollIndexOnLoadMore + newMessageToAdd,
                    scrollOffset = -offsetInPxOnLoadMore.toInt())
            }
            // Updated before the early return below so the next run compares against this size.
            lastListSize = messageList.size

            if (!isFirstInit) {
                // Near the bottom the list follows the newest message and both flags are cleared
                // instead of showing the snackbar.
                if (isReallyAtBottom(lazyListState)) {
                    scrollManager.preciseSmoothScrollOnMessageToIndex(lastIndex)
                    isNewMessageReveived = false
                    recentlyPaginating = false
                    return@LaunchedEffect
                }

                // The snackbar is raised only for messages not from the user and not for pages of
                // older messages; an empty list depends only on recentlyPaginating.
                messageList.firstOrNull()?.let { latestMessage ->
                    isNewMessageReveived = !latestMessage.isFromMe() && !recentlyPaginating
                } ?: run{
                    isNewMessageReveived = !recentlyPaginating
                }
                recentlyPaginating = false

            } else {
                // First run jumps straight to the last item, waits 500 ms, then smooth-scrolls to
                // the same index.
                isFirstInit = false
                lazyListState.scrollToItem(lastIndex)
                delay(500)
                scrollManager.smoothScrollToIndex(lastIndex)
            }
        }

        // Runs again each time the value from rememberKeyboardVisibility changes, scrolling to the
        // last message when it turns true and the list is not empty.
        LaunchedEffect(key1 = isLastMessageRead.value) {
            if (isLastMessageRead.value && messageList.lastIndex >= 0) {
                scrollManager.smoothScrollToIndex(messageList.lastIndex)
            }
        }

        // Evaluated on every recomposition; recentlyPaginating stops repeated requests while the
        // list stays at the top until the effect clears it.
        if (!recentlyPaginating && !isFirstInit && isAtTop && threadState.uiState.state != UiState.State.LOADING_MORE ) {
            threadScreenViewModel.getThreadNextMessages()
            recentlyPaginating = true
        }
    }
}
