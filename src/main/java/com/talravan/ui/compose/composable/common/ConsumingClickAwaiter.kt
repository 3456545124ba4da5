/*
 * Turns one pointer press into a click and consumes it at the Initial pass, so handlers that check
 * consumption at later passes, or at the Main pass, see it already consumed. The press is reported
 * as true and then false through the pressed callback, with haptic feedback. The click runs only
 * after a normal release while the view is shown. Each callback is fetched again from its State
 * holder right before use.
 */
package com.talravan.ui.compose.composable.common

import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Consume click event at [PointerEventPass.Initial]
 */
class ConsumingClickAwaiter(
    private val view: View,
    private val currentOnPressedState: State<(Boolean) -> Unit>,
    private val currentHapticState: State<HapticFeedback?>,
    private val currentOnClickState: State<() -> Unit>,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        // requireUnconsumed = false lets a down that another handler already consumed still start
        // the press.
        val down = awaitFirstDown(
            requireUnconsumed = false,
            pass = PointerEventPass.Initial
        )
        down.consume()

        currentOnPressed(currentOnPressedState)(true)
        // down haptic
        currentHaptic(currentHapticState)?.performHapticFeedback(HapticFeedbackType.ContextClick)

        val upOrCancel = waitForUpOrCancellation(
            pass = PointerEventPass.Initial
        )
        // A null result means the gesture was cancelled, so the pressed state is cleared but no
        // click follows.
        upOrCancel?.consume()

        // up or release
        currentOnPressed(currentOnPressedState)(false)

        // click only when released normally and the view is still shown
        if (upOrCancel != null && view.isShown) {
            currentHaptic(currentHapticState)?.performHapticFeedback(HapticFeedbackType.LongPress)
            currentOnClick(currentOnClickState)()
        }
    }
}
