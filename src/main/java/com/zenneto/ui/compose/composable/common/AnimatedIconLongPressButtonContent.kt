package com.zenneto.ui.compose.composable.common

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

private class AnimatedIconLongPressButtonContent(
    private val enabled: Boolean,
    private val isClickOnly: Boolean,
    private val haptic: HapticFeedback,
    private val onLongPress: () -> Unit,
    private val onClick: () -> Unit,
    private val onLongPressReleased: (() -> Unit)?,
    private val isLongPress: MutableState<Boolean>,
    private val pressed: MutableState<Boolean>,
    private val size: Dp,
    private val drawableId: Int,
    private val enabledTint: Color
) {
    @Composable
    operator fun invoke() {
        // Crossfade animates between the enabled and disabled states; when disabled nothing is
        // drawn, so no pointer handlers are attached and no press can start.
        Crossfade(targetState = enabled) {
            if(it) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit, remember(isClickOnly, haptic, onLongPress, onClick) {
                            LongPressPointerHandler(isClickOnly, haptic, onLongPress, isLongPress, pressed, onClick)
                        })
                        .pointerInput(Unit) {
                            // Click-only buttons never set isLongPress, so the release watcher is
                            // skipped entirely.
                            if(!isClickOnly) {
                                awaitPointerEventScope {
                                    // Ends a long press once any pointer is released
                                    while (true) {
                                        val event = awaitPointerEvent()
                                        // Any finger lifting ends the long press, even if other
                                        // pointers stay down.
                                        if (event.changes.any { it.changedToUp() }) {
                                            // Only a press already flagged as long triggers the
                                            // release feedback and callback, so a short tap never
                                            // calls onLongPressReleased.
                                            if (isLongPress.value) {
                                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                                // Cleared before the callback so a further release
                                                // event cannot fire it twice.
                                                isLongPress.value = false
                                                onLongPressReleased?.invoke()
                                            }
                                        }
                                    }
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(drawableId),
                        contentDescription = "",
                        modifier = Modifier.size(size),
                        tint = enabledTint
                    )
                }
            }
        }
    }
}
