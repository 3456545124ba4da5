/*
 * Renders a thread's messages in a lazy column and manages its scrolling: on first display it
 * jumps to the end, it follows new messages when the user is near the bottom, and otherwise it
 * shows a tappable "new message" snackbar. ThreadList keeps remembered values for the previous
 * list size, first visible index and offset, a paging flag and a first-init flag. A LaunchedEffect
 * keyed on the message list reads and updates these values on every list change. Paging is
 * triggered during composition when the list rests at its top, which sets isPaging, and the next
 * list change consumes that flag. A ScrollManager built on the same list state is passed to every
 * message and used for the scroll calls.
 */
package com.talravan.ui.thread.message.composable

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AnimatedFadeInOutVisibility
import com.talravan.ui.compose.composable.common.SnackbarComposable
import com.talravan.ui.compose.composable.common.rememberKeyboardVisibility
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.ThreadScreenViewModel
import com.talravan.ui.thread.ThreadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@Composable
fun ThreadList(
    modifier: Modifier,
    model: ThreadScreenViewModel,
    state: ThreadState
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // No key, so a single manager bound to this listState lives as long as the composable does.
    val manager = remember {
        ScrollManager(listState)
    }

    val focusManager = LocalFocusManager.current
    // Tells the list effect whether to do the initial jump to the end or the normal follow logic.
    var isFirstInit by remember { mutableStateOf(true) }
    var hasNewMessages by remember { mutableStateOf(false) }
    val isKeyboardOpen by rememberKeyboardVisibility()

    // Hide the keyboard as soon as the user starts dragging the list
    LaunchedEffect(listState) {
        listState.interactionSource.interactions
            .filterIsInstance<DragInteraction.Start>()
            .collect {
                focusManager.clearFocus()
            }
    }

    // These values survive recompositions so that each run of the list effect can compare against
    // the previous run; previousListSize is used to count inserted items.
    var previousListSize by remember { mutableStateOf(0) }
    var previousIndex by remember { mutableStateOf(0) }
    var previousOffset by remember { mutableStateOf(0) }
    var isPaging by remember { mutableStateOf(false) }

    //historic loading
    val offsetInPxOnLoadMore = with(LocalDensity.current) {
        TalravanTheme.dimen.medium
            .toPx()
    }

    // Keyed on state so the derived value reads the current uiState; it is true only when the
    // first item is fully visible at offset 0 and the last load succeeded.
    val isAtTop by remember(state) {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 &&
                    listState.firstVisibleItemScrollOffset == 0 &&
                    state.uiState.state == UiState.State.SUCCESS
        }
    }

    val list = state.thread?.allMessages
    if (list != null) {
        Box(
            modifier.padding(bottom = TalravanTheme.dimen.medium),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState
            ) {

                // Items pass only their index, and ThreadMessage takes the message from
                // threadMessageScreenViewModelList, so that list must stay index-aligned with
                // allMessages.
                itemsIndexed(
                    list,
                    key = { index, message -> "${message.id}_$index" }
                ) { index, _ ->
                    ThreadMessage(
                        isSpecial = state.thread.isSpecial,
                        messages = state.threadMessageScreenViewModelList,
                        index = index,
                        scrollManager = manager
                    )
                }
            }

            Crossfade(
                targetState = hasNewMessages,
                modifier = Modifier.align(Alignment.BottomCenter),
                animationSpec = tween(500)
            ) { isVisible ->
                if (isVisible) {
                    Box(modifier = Modifier
                        .clickable {
                            scope.launch {
                                // The flag is cleared before the scroll starts, so the snackbar
                                // fades out while the scroll animation runs.
                                hasNewMessages = false
                                listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
                            }
                        }) {
                        SnackbarComposable(
                            picture = null,
                            text = stringResource(R.string.new_message),
                            highlight = null
                        )
                    }
                }
            }


            // Empty content, shown near the top only while older messages are loading.
            AnimatedFadeInOutVisibility(
                visible = state.uiState.state == UiState.State.LOADING_MORE,
                modifier = Modifier
                    .padding(top = TalravanTheme.dimen.x2Big)
                    .align(Alignment.TopCenter)
            ) {}
        }

        LaunchedEffect(list) {
            // lastIndex is -1 for an empty list, which is clamped to 0.
            val indexToScroll = if (list.lastIndex < 0) 0 else list.lastIndex

            // Position is captured only when the list grew, so a shrink or an equal-size update
            // keeps the old anchor.
            if (list.size > previousListSize) {
                previousIndex = listState.firstVisibleItemIndex
                previousOffset = listState.firstVisibleItemScrollOffset
            }

            // Keep the previously visible item in place after older messages were inserted
            val newItemsAddedCount = list.size - previousListSize
            // Runs only for a paging load that the user is not currently scrolling. Example:
            // previousIndex 3 and 15 new items means a scroll to index 18, shifted up by the
            // offset, keeping the same message on screen.
            if (newItemsAddedCount > 0 && isPaging && !listState.isScrollInProgress) {
                manager.waitForListReady()

                val indexThatWasAtTop = previousIndex
                listState.scrollToItem(
                    index = indexThatWasAtTop + newItemsAddedCount,
                    scrollOffset = -offsetInPxOnLoadMore.toInt()
                )
            }

            previousListSize = list.size

            if (!isFirstInit) {
                // The user counts as at the bottom if the last visible item is within two of the
                // end; in that case the list follows the new message and paging ends.
                if (listState.isReallyAtBottom()) {
                    manager.preciseSmoothScrollOnMessageToIndex(indexToScroll)
                    hasNewMessages = false
                    isPaging = false
                } else {
                    val lastMessage = list.firstOrNull()
                    // Example: if the first element is from me, or the change came from paging, no
                    // snackbar is shown; otherwise the snackbar appears.
                    hasNewMessages = !((lastMessage != null && lastMessage.isFromMe) || isPaging)
                    isPaging = false
                }
            } else {
                isFirstInit = false
                // First time the list is displayed
                listState.scrollToItem(indexToScroll)

                // After the instant jump, a smooth scroll follows once the layout has had time to
                // settle.
                delay(500)
                manager.smoothScrollToIndex(indexToScroll)
            }
        }

        LaunchedEffect(isKeyboardOpen) {
            // Whenever the keyboard opens on a non-empty list, the list scrolls to its last item.
            if (isKeyboardOpen && list.lastIndex >= 0) {
                //scroll to the bottom when keyboard is displayed
                manager.smoothScrollToIndex(list.lastIndex)
            }
        }

        // Runs during composition. isPaging blocks repeated requests on later recompositions until
        // the list effect resets it, and isFirstInit prevents paging before the initial scroll.
        if (!isPaging && !isFirstInit && isAtTop && state.uiState.state != UiState.State.LOADING_MORE) {
            model.getThreadNextMessages()
            isPaging = true
        }
    }
}

/**
 * Example: with 50 items and delta 2, this returns true once the last visible index is 47 or
 * higher; with no visible items it returns false.
 */
private fun LazyListState.isReallyAtBottom(delta: Int = 2): Boolean {
    val visibleItems = layoutInfo.visibleItemsInfo
    return visibleItems.lastOrNull()
        ?.index
        ?.let { it >= layoutInfo.totalItemsCount - 1 - delta }
        ?: false
}
