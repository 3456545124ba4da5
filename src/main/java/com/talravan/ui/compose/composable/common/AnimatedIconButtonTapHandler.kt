/*
 * Turns pointer input into a pressed flag and a click. The caller-owned pressed state is true
 * while a finger is down, and a completed tap plays a light haptic tick before calling onClick.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class AnimatedIconButtonTapHandler(
    private val pressed: MutableState<Boolean>,
    private val haptic: HapticFeedback,
    private val onClick: (() -> Unit)?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = {
                pressed.value = true
                try {
                    awaitRelease()
                } finally {
                    // This runs on cancellation as well as on release, so pressed cannot stay
                    // stuck at true after an interrupted gesture.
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
