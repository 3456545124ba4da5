/*
 * Runs detectTapGestures and mirrors gestures into two MutableState flags. The pressed flag spans
 * each press. A long press, unless isClickOnly, gives haptic feedback, sets the long-press flag
 * and calls onLongPress. Nothing here clears that flag; LongPressReleaseInputHandler clears it
 * when it is given the same state.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class LongPressPointerHandler(
    private val isClickOnly: Boolean,
    private val haptic: HapticFeedback,
    private val onLongPress: (() -> Unit)?,
    private val isLongPressState: MutableState<Boolean>,
    private val isPressedState: MutableState<Boolean>,
    private val onClick: (() -> Unit)?,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                if (!isClickOnly) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    setIsLongPress(isLongPressState, true)
                    onLongPress?.invoke()
                }
            },
            onPress = {
                try {
                    setIsPressed(isPressedState, true)
                    // awaitRelease throws if the gesture is cancelled, and the finally block still
                    // resets the pressed flag.
                    awaitRelease()
                } finally {
                    setIsPressed(isPressedState, false)
                }
            },
            onTap = {
                haptic.performHapticFeedback(HapticFeedbackType.ContextClick)
                onClick?.invoke()
            }
        )
    }
}
