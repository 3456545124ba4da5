package com.talravan.ui.compose.composable.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Icon button that tells a tap ([onClick]) from a long press: [onStart] runs when the long press
 * begins and [onStop] when the finger is lifted after it. With [isOnReleaseState] the button only
 * takes taps. It fades in and out with [visible] and shrinks while pressed.
 */
@Composable
fun AnimatedIconLongPressButton(
    modifier: Modifier = Modifier,
    size: Dp,
    visible: Boolean,
    isOnReleaseState: Boolean,
    @DrawableRes iconId: Int,
    grayTint: Color,
    onClick: () -> Unit,
    onStart: (() -> Unit)?,
    onStop: (() -> Unit)?,
    contentDescription: String?,
) {
    val haptic = LocalHapticFeedback.current
    val isLongPress = remember { mutableStateOf(false) }
    val pressed = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = TalravanTheme.animation.buttonPressedMax(pressed.value || isLongPress.value),
        animationSpec = TalravanTheme.animation.defaultAnimationSpec(),
        label = "AnimatedIconLongPressButtonScale",
    )
    Box(
        modifier = modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
    ) {
        AnimatedIconLongPressButtonContent(
            enabled = visible,
            isClickOnly = isOnReleaseState,
            haptic = haptic,
            onLongPress = onStart,
            onClick = onClick,
            onLongPressReleased = onStop,
            isLongPress = isLongPress,
            pressed = pressed,
            size = size,
            drawableId = iconId,
            enabledTint = grayTint,
            contentDescription = contentDescription,
        )()
    }
}

private class AnimatedIconLongPressButtonContent(
    private val enabled: Boolean,
    private val isClickOnly: Boolean,
    private val haptic: HapticFeedback,
    private val onLongPress: (() -> Unit)?,
    private val onClick: () -> Unit,
    private val onLongPressReleased: (() -> Unit)?,
    private val isLongPress: MutableState<Boolean>,
    private val pressed: MutableState<Boolean>,
    private val size: Dp,
    private val drawableId: Int,
    private val enabledTint: Color,
    private val contentDescription: String?
) {
    @Composable
    operator fun invoke() {
        // Crossfade animates between the enabled and disabled states; when disabled nothing is
        // drawn, so no pointer handlers are attached and no press can start.
        Crossfade(targetState = enabled) {
            if(it) {
                // The touch target is a fixed square around the icon, so the button does not take
                // the taps of whatever it is drawn over.
                Box(
                    modifier = Modifier
                        .size(TalravanTheme.dimen.x8Big)
                        .pointerInput(Unit, remember(isClickOnly, haptic, onLongPress, onClick) {
                            LongPressPointerHandler(isClickOnly, haptic, onLongPress, isLongPress, pressed, onClick)
                        })
                        // Ends a long press once any pointer is released; click-only buttons never
                        // set isLongPress, so the release watcher does nothing for them.
                        .pointerInput(Unit, remember(isClickOnly, haptic, onLongPressReleased) {
                            LongPressReleaseInputHandler(isClickOnly, haptic, onLongPressReleased, isLongPress)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(drawableId),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(size),
                        tint = enabledTint
                    )
                }
            }
        }
    }
}
