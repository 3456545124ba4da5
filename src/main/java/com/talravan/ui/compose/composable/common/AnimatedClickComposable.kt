/*
 * Gives any element a press animation: a scale that follows a remembered pressed flag, plus
 * pointer input that drives the flag. The pointer block is keyed on whether the tap is consumed,
 * so a change restarts input handling with the other awaiter. The callbacks are wrapped in updated
 * states, so the long-running pointer coroutine reads the latest lambdas through the accessor
 * functions at the end of the file.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Shrinks the element while it is pressed, with a haptic tick on press and release.
 *
 * With an [onClick] and [isClickable], the tap is consumed here (ConsumingClickAwaiter) and
 * onClick runs on release. Without onClick, or when not clickable, only the pressed look is
 * animated (VisualPressAwaiter) and the events go on to the element's own click handling, e.g. a
 * selectable or clickable placed after this modifier. A disabled element gets neither.
 * [isMaxPressed] uses the stronger press scale.
 */
@Composable
fun Modifier.animatedClick(
    enabled: Boolean = true,
    withHaptic: Boolean = true,
    isClickable: Boolean = enabled,
    isMaxPressed: Boolean = false,
    onClick: (() -> Unit)? = null,
): Modifier {
    // Returns the modifier unchanged: no scale and no pointer handling.
    if (!enabled) return this

    val view = LocalView.current
    val haptic = LocalHapticFeedback.current
    val animation = TalravanTheme.animation
    // This flag is the one link between input and look; the awaiters set it, and the scale target
    // below reads it.
    val isPressed = remember { mutableStateOf(false) }
    // Recomputed when the flag changes and animated toward it, so a quick tap may not reach the
    // full pressed scale.
    val scale by animateFloatAsState(
        targetValue = if (isMaxPressed) {
            animation.buttonPressedMax(isPressed.value)
        } else {
            animation.buttonPressed(isPressed.value)
        },
        animationSpec = animation.defaultAnimationSpec(),
        label = "animatedClickScale",
    )

    // Updated states let the pointer coroutines, started once per key, read the latest values.
    val currentOnPressedState = rememberUpdatedState<(Boolean) -> Unit> { setIsPressed(isPressed, it) }
    // A null haptic stands for haptics being off.
    val currentHapticState = rememberUpdatedState(if (withHaptic) haptic else null)
    // An empty lambda keeps the state non-null when there is no onClick.
    val currentOnClickState = rememberUpdatedState(onClick ?: {})
    // Both conditions are needed: onClick alone on a non-clickable element only gets the visual
    // press.
    val consumesClick = isClickable && onClick != null

    return this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(consumesClick) {
            if (consumesClick) {
                val awaiter = ConsumingClickAwaiter(
                    view = view,
                    currentOnPressedState = currentOnPressedState,
                    currentHapticState = currentHapticState,
                    currentOnClickState = currentOnClickState,
                )
                // Runs the awaiter once per gesture and waits for all pointers to lift before the
                // next one.
                awaitEachGesture {
                    with(awaiter) { invoke() }
                }
            } else {
                val awaiter = VisualPressAwaiter(
                    currentOnPressedState = currentOnPressedState,
                    currentHapticState = currentHapticState,
                )
                // A single pointer event scope for the whole input session, not one per gesture.
                awaitPointerEventScope {
                    with(awaiter) { invoke() }
                }
            }
        }
}

/*
 * State accessors shared by the press awaiters and the long-press handlers.
 */

fun currentOnPressed(state: State<(Boolean) -> Unit>): (Boolean) -> Unit = state.value

/**
 * Reads state.value at call time, so a coroutine started once still gets the latest value.
 */
fun currentHaptic(state: State<HapticFeedback?>): HapticFeedback? = state.value

fun currentOnClick(state: State<() -> Unit>): () -> Unit = state.value

/**
 * Writing the state triggers recomposition, which moves the scale target.
 */
fun setIsPressed(state: MutableState<Boolean>, isPressed: Boolean) {
    state.value = isPressed
}

/**
 * Reads a separate long-press flag, not the pressed flag.
 */
fun isLongPress(state: MutableState<Boolean>): Boolean = state.value

/**
 * The caller owns the flag; this only sets it.
 */
fun setIsLongPress(state: MutableState<Boolean>, isLongPress: Boolean) {
    state.value = isLongPress
}
