/*
 * Lets outside code ask the swipe deck to swipe and switch its idle nudge on or off. Both are
 * exposed only as read-only flows to internal consumers.
 */
package com.talravan.ui.swipe.composable

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SwipeDeckController {
    /**
     * With no replay, a request sent while nothing collects is dropped. The single extra slot lets
     * tryEmit succeed while a collector is busy, but a second request in that window is lost.
     */
    private val _swipeRequests = MutableSharedFlow<SwipeDirection>(extraBufferCapacity = 1)
    internal val swipeRequests = _swipeRequests.asSharedFlow()

    private val _idleNudgeEnabled = MutableStateFlow(true)
    internal val idleNudgeEnabled = _idleNudgeEnabled.asStateFlow()

    fun requestSwipe(direction: SwipeDirection) {
        _swipeRequests.tryEmit(direction)
    }

    fun stopCardAnimation() {
        _idleNudgeEnabled.value = false
    }

    fun reInitCardAnimation() {
        _idleNudgeEnabled.value = true
    }
}
