/*
 * Applies each swipe answer event to the view model: it first sets counterCharms if the event
 * carries a count, then passes the user id, status and error to onSwipeAnswerApiResult.
 */
package com.talravan.ui.swipe

import com.talravan.data.user.SwipeAnswerEvent

import kotlinx.coroutines.flow.FlowCollector

internal class SwipeAnswerCollector(
    private val viewModel: SwipeScreenViewModel
) : FlowCollector<SwipeAnswerEvent> {
    override suspend fun emit(event: SwipeAnswerEvent) {
        event.counterCharms?.let { charms ->
            viewModel._state.value = viewModel._state.value.copy(counterCharms = charms.toInt())
        }
        viewModel.onSwipeAnswerApiResult(
            event.distantUserId,
            event.status,
            event.errorMessage
        )
    }
}
