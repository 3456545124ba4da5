/*
 * Wraps the icon button content in a Crossfade keyed on enabled. Toggling enabled then fades
 * between the old and new rendering instead of swapping it instantly.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.Dp
import com.talravan.ui.compose.composable.common.AnimatedIconButtonContent

@Composable
fun AnimatedIconButtonCrossfade(
    enabled: Boolean,
    haptic: HapticFeedback,
    onClick: (() -> Unit)?,
    pressed: MutableState<Boolean>,
    size: Dp,
    drawableId: Int,
    enabledTint: Color,
    unEnabledTint: Color,
) {
    // Each copy is given target rather than enabled, so the copy fading out keeps its old state.
    // Both copies share one pressed state and the same callbacks, and contentDescription is always
    // null.
    Crossfade(targetState = enabled) { target ->
        AnimatedIconButtonContent(
            enabled = target,
            haptic = haptic,
            onClick = onClick,
            pressed = pressed,
            size = size,
            drawableId = drawableId,
            enabledTint = enabledTint,
            unEnabledTint = unEnabledTint,
            contentDescription = null,
        )
    }
}
