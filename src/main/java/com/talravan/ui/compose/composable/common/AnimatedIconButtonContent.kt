/*
 * Draws one icon centered in a box that fills its parent, tinted with enabledTint or unEnabledTint
 * depending on enabled. In the enabled case it attaches an AnimatedIconButtonTapHandler. That
 * handler writes finger-down state into the caller-owned pressed state, and on a tap it plays a
 * haptic tick and then calls onClick. The caller can read pressed to animate the button.
 */
package com.talravan.ui.compose.composable.common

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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun AnimatedIconButtonContent(
    enabled: Boolean,
    haptic: HapticFeedback,
    onClick: (() -> Unit)?,
    pressed: MutableState<Boolean>,
    size: Dp,
    drawableId: Int,
    enabledTint: Color,
    unEnabledTint: Color,
    contentDescription: String?,
) {
    // Only the enabled branch installs a pointer handler, so a disabled button takes no input at
    // all.
    if (enabled) {
        // The handler is rebuilt only when haptic or onClick changes. pressed is not a key, so a
        // different pressed instance passed later keeps the first one.
        val pointerInputEventHandler =
            remember(haptic, onClick) {
                AnimatedIconButtonTapHandler(
                    pressed = pressed,
                    haptic = haptic,
                    onClick = onClick,
                )
            }
        // fillMaxSize makes the whole parent area respond to touch, not only the icon's size.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit, pointerInputEventHandler),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(drawableId),
                contentDescription = contentDescription,
                modifier = Modifier.size(size),
                tint = enabledTint,
            )
        }
    } else {
        // This layout matches the enabled branch, so toggling enabled changes only the tint and
        // input, not the icon's position.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(drawableId),
                contentDescription = contentDescription,
                modifier = Modifier.size(size),
                tint = unEnabledTint,
            )
        }
    }
}
