/*
 * Icon button whose visibility animates with fade plus scale and whose press shrinks a round
 * background. The pressed state is created here and handed to AnimatedIconButtonContent; the scale
 * reads it, so whoever sets it drives the shrink.
 */
package com.talravan.ui.compose.composable.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Round icon button on a [background] disc that pops in and out with [visible] and shrinks while
 * pressed. [size] is the icon size; the disc adds a small margin around it.
 */
@Composable
fun AnimatedIconButton(
    modifier: Modifier = Modifier,
    size: Dp,
    visible: Boolean,
    @DrawableRes iconId: Int,
    tint: Color,
    background: Color,
    onClick: () -> Unit,
    contentDescription: String?,
) {
    val haptic = LocalHapticFeedback.current
    // Remembered here so that the scale and the content below share the same pressed value.
    val pressed = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = TalravanTheme.animation.buttonPressed(pressed.value),
        animationSpec = TalravanTheme.animation.defaultAnimationSpec(),
        label = "AnimatedIconButtonScale",
    )

    // Enter and exit each combine fade and scale, so the button pops in from its centre.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut(),
    ) {
        // Disc side is size plus small on each side; e.g. a 24 dp icon with a small of 4 dp gives
        // a 32 dp disc.
        Box(
            modifier = Modifier
                .size(size + TalravanTheme.dimen.small * 2)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .clip(CircleShape)
                .background(background),
        ) {
            // enabled is fixed to true and both tints are equal, so the icon always looks enabled.
            AnimatedIconButtonContent(
                enabled = true,
                haptic = haptic,
                onClick = onClick,
                pressed = pressed,
                size = size,
                drawableId = iconId,
                enabledTint = tint,
                unEnabledTint = tint,
                contentDescription = contentDescription,
            )
        }
    }
}
