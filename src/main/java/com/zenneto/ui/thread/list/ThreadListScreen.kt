/*
 * Renders the conversation-thread list from the view model's state flow as one of three views: an
 * error view, a loading spinner or the loaded list. ThreadListScreen collects the state and picks
 * the view from the UiState type and state. The loaded list sends pull-to-refresh and paging to
 * threadListDataViewModel, and sends each row's swipe and block actions to
 * ThreadListScreenViewModel by row index. Whether a row can be opened depends on the user summary
 * flags and the freemium module flag, and blocked rows answer taps with a haptic rejection instead
 * of acting.
 */
package com.zenneto.ui.thread.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talravan.extension.IntExtension
import com.talravan.extension.ViewExtension
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.compose.composable.common.CircularProgress
import com.zenneto.ui.compose.composable.common.DraggableCard
import com.zenneto.ui.compose.composable.common.ErrorView
import com.zenneto.ui.compose.composable.common.VerticalListWithRefresh
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.user.userlist.HorizontalUserItem

@Composable
fun ThreadListScreen(
    threadListScreenViewModel: ThreadListScreenViewModel,
    onError : (ErrorHelper.ErrorType) -> Unit,
){
    // collectAsState recomposes this screen whenever the state flow emits, so every branch below
    // reads the latest value.
    val threadListState = threadListScreenViewModel.state.collectAsState()

    // The type is checked before the state itself, so any state whose type is ERROR shows the
    // error view, even when it would otherwise match LOADING.
    when(threadListState.value.uiState.state.type){
        UiState.Type.ERROR -> {
            val uiState = threadListState.value.uiState
            // Passed down only to choose between the two empty-list titles in
            // ThreadListScreenError.
            val isSearchActive = threadListScreenViewModel.threadListDataViewModel.isFilterByPseudo

            ThreadListScreenError(uiState, isSearchActive) { onError(it) }
        }

        else -> {
            // Outside the ERROR type, LOADING shows the spinner and every other state renders the
            // list.
            when(threadListState.value.uiState.state){
                UiState.State.LOADING -> {
                    ThreadListScreenLoading()
                }

                else -> {
                    ThreadListScreenLoaded(threadListScreenViewModel, threadListState.value)
                }
            }
        }
    }
}

@Composable
fun ThreadListScreenLoaded(
    threadListScreenViewModel: ThreadListScreenViewModel,
    threadListState: ThreadListState,
){
    // When threads is null the composable returns early and emits nothing, so that state shows a
    // blank area rather than a spinner.
    val threads = threadListState.threads ?: return
    val uiState = threadListState.uiState

    VerticalListWithRefresh(
        uiState,
        {
            // A pull to refresh reloads the list from the start with the refresh spinner shown.
            threadListScreenViewModel.threadListDataViewModel.getThreads(forceRefresh = true, uiRefresh = true)
        },
        {
            // The second callback asks for the next page; VerticalListWithRefresh decides when to
            // call it.
            threadListScreenViewModel.threadListDataViewModel.getThreadsNext()
        }
    ) { listState ->
        LazyColumn(
            Modifier.fillMaxSize(),
            listState
        ) {
            // Rows are addressed by position: block, expand and swipe callbacks all pass index. If
            // the list changes before a click lands, that index points at whichever thread now
            // holds the slot.
            itemsIndexed(threads){ index, item ->
                val isBlocked = item.data?.user?.summary?.isBlocked ?: true
                val isSpecial = item.threadListItemDataViewModel.data.value?.isSpecial ?: false
                val isHidden = item.threadListItemDataViewModel.data.value?.isHidden ?: false
                // Special threads cannot be swiped and get no action area, because their width is
                // zero.
                val isScrollEnabled = !isSpecial

                Box(Modifier.fillMaxWidth()) {

                    // The same width sets the block button size in dp and, after conversion, the
                    // card's drag distance in pixels. For example, a width of 80 gives an 80dp
                    // square button and a drag of dpToPx(80).
                    val defaultWidth = if(isSpecial) PADDING_ZERO else AppTheme.dimen.threadsActionWidth
                    if (!isSpecial) {
                        // The action row is drawn first, under the card and aligned to the end, so
                        // dragging the card reveals it.
                        Box(Modifier.align(Alignment.CenterEnd).fillMaxHeight()) {
                            Row(verticalAlignment = Alignment.Top) {
                                if (!isBlocked) {
                                    Box(
                                        modifier = Modifier
                                            .size(defaultWidth.dp)
                                            .clickable {
                                                threadListScreenViewModel.onBlockUser(index)
                                            }
                                            .background(AppTheme.color.colorPrimaryDark),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            modifier = Modifier.size(AppTheme.dimen.xBig),
                                            painter = painterResource(id = R.drawable.ic_block),
                                            tint = AppTheme.color.colorPrimary,
                                            contentDescription = "block action"
                                        )
                                    }
                                }
                            }
                        }

                    }

                    // The state holds only one expanded index, so at most one row is open at a
                    // time.
                    val isSelected = threadListState.expandThreadIndex == index
                    val width = IntExtension.dpToPx(defaultWidth.toInt())

                    // Dragging is disabled for special or hidden rows. onSelected passes the
                    // negated flag to onThreadItemAnimation together with the row index.
                    DraggableCard(
                        enabled = isScrollEnabled && !isHidden,
                        isSelected = isSelected,
                        width = width,
                        onSelected = {
                            threadListScreenViewModel.onThreadItemAnimation(index, !it)
                        }
                    ) {
                        // A row with null data draws an empty card, but its separator is still
                        // drawn.
                        item.data?.let { itemData ->
                            val view =  LocalView.current
                            val user = itemData.user
                            val isDead = user?.summary?.dead ?: false
                            val isInContact = user?.summary?.inContact ?: false
                            val isUserBlocked = user?.summary?.isBlocked ?: false
                            // Without freemium, only contacts are reachable
                            val isNotAvailable = if (!ApplicationDao.isModuleFreemiumEnabled()) {
                                // Example: a user who is alive, unblocked and not in contact, on a
                                // non-special thread, is unavailable when freemium is off and
                                // available when it is on. Special threads are never unavailable.
                                !((!isDead && !isUserBlocked && isInContact) || isSpecial)
                            } else {
                                !((!isDead && !isUserBlocked) || isSpecial)
                            }

                            HorizontalUserItem(
                                coverSmall = user?.coverSmall,
                                isPositionedOnline = user?.summary?.online,
                                firstName = user?.summary?.pseudo,
                                title = itemData.title,
                                subTitle = itemData.statusTranslate,
                                status = Color(itemData.statusColor),
                                enable = isNotAvailable,
                                timestampString = itemData.timestampString,
                                isHidden = itemData.isHidden,
                                onClick = {
                                    if(!isNotAvailable){
                                        item.onClick()
                                    }else{
                                        // An unavailable row gives a haptic rejection instead of
                                        // opening the thread.
                                        ViewExtension.hapticFeedbackReject(view)
                                    }
                                },
                                onClickProfile = {
                                    if(isNotAvailable){
                                        ViewExtension.hapticFeedbackReject(view)
                                    }else if(itemData.isHidden){
                                        // A hidden thread opens the thread itself even when the
                                        // picture is tapped. The profile opens only for visible,
                                        // available threads.
                                        item.onClick()
                                    }else{
                                        item.onClickOnPicture()
                                    }
                                }
                            )
                        }
                    }

                    //SEPARATOR
                    Box(
                        Modifier.padding(horizontal = AppTheme.dimen.xBig).height(AppTheme.dimen.separatorHeightSmall).background(AppTheme.color.intermediateLightGray).fillMaxWidth().align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}

@Composable
fun ThreadListScreenLoading(){
    CircularProgress()
}

@Composable
fun ThreadListScreenError(
    uiState : UiState,
    isFilterByPseudo : Boolean,
    onError : (ErrorHelper.ErrorType) -> Unit
){

    // EMPTY maps to the search error type, NEED_SUB to retry payment, and every other state to
    // plain retry.
    val errorType = when(uiState.state){
        UiState.State.EMPTY -> ErrorHelper.ErrorType.ERROR_TYPE_SEARCH
        UiState.State.NEED_SUB -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT
        else -> ErrorHelper.ErrorType.ERROR_TYPE_RETRY
    }

    val title = uiState.state.let {
        when(it){
            // An empty list chooses its message by the pseudo filter. Other states use the state's
            // error message, or the generic error string when it is null.
            UiState.State.EMPTY -> (if (isFilterByPseudo) AumApp.getString(R.string.no_threads_with_pseudo_filter) else AumApp.getString(R.string.no_threads))
            else -> uiState.errorMessage ?: AumApp.getString(R.string.error)
        }
    }

    // The button label comes from the chosen error type's stringRes, so title and action stay
    // consistent with the mapping above.
    ErrorView(errorType, title, AumApp.getString(errorType.stringRes), onError)
}
