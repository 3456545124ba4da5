/*
 * Reports only changes in whether any pointer is down, with haptic feedback on each change. It
 * consumes nothing and never fires a click.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Only change button visual state
 */
class VisualPressAwaiter(
    private val currentOnPressedState: State<(Boolean) -> Unit>,
    private val currentHapticState: State<HapticFeedback?>,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        var pressed = false
        // The loop never returns, so only cancellation by the caller stops it.
        do {
            val pointers = awaitPointerEvent().changes
            val nowPressed = pointers.any { it.pressed }
            // Two fingers down, then one lifted, gives no call; true and false are each reported
            // once.
            if (nowPressed != pressed) {
                currentOnPressed(currentOnPressedState)(nowPressed)
                val haptic = currentHaptic(currentHapticState)
                if (nowPressed) {
                    haptic?.performHapticFeedback(HapticFeedbackType.ContextClick)
                } else {
                    haptic?.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                pressed = nowPressed
            }
        } while (true)
    }
}
