/*
 * Watches raw pointer events and acts when a pointer lifts while the long-press flag is set. It
 * then gives haptic feedback, clears the flag and calls onLongPressReleased.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp

class LongPressReleaseInputHandler(
    private val isClickOnly: Boolean,
    private val haptic: HapticFeedback,
    private val onLongPressReleased: (() -> Unit)?,
    private val isLongPressState: MutableState<Boolean>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // When isClickOnly is true the handler returns at once and installs no event loop.
        if (!isClickOnly) {
            awaitPointerEventScope {
                // The loop only ends when the pointer input coroutine is cancelled.
                while (true) {
                    val result = awaitPointerEvent().changes
                    if (result.any { it.changedToUp() }) {
                        if (isLongPress(isLongPressState)) {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // Clearing the flag first means later lifts of the same gesture do not
                            // fire the release again.
                            setIsLongPress(isLongPressState, false)
                            onLongPressReleased?.invoke()
                        }
                    }
                }
            }
        }
    }
}
