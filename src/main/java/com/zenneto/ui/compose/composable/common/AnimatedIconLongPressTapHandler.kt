/*
 * Handles taps and long presses for an icon. Pressed mirrors whether a finger is down, and a tap
 * plays a light haptic tick and calls onClick. A long press, unless isClickOnly, gives stronger
 * feedback, sets the caller-owned isLongPress and calls onLongPress.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class AnimatedIconLongPressTapHandler(
    private val isClickOnly: Boolean,
    private val haptic: HapticFeedback,
    private val onLongPress: (() -> Unit)?,
    private val isLongPress: MutableState<Boolean>,
    private val pressed: MutableState<Boolean>,
    private val onClick: (() -> Unit)?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A long-press handler is always passed, even when isClickOnly is true, so holding past
        // the long-press timeout suppresses onTap. With isClickOnly, a long hold then triggers
        // nothing.
        detectTapGestures(
            onLongPress = {
                if (!isClickOnly) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // This flag is only set to true here and is never reset in this handler.
                    isLongPress.value = true
                    onLongPress?.invoke()
                }
            },
            onPress = {
                pressed.value = true
                try {
                    awaitRelease()
                } finally {
                    pressed.value = false
                }
            },
            onTap = {
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onClick?.invoke()
            },
        )
    }
}
