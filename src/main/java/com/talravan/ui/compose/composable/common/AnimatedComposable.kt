/*
 * Thin wrappers over Compose animation that apply the theme's durations and fades, so screens
 * share one motion style for visibility, content swaps and two-way toggles.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Fades the content in when [visible] becomes true and out when it becomes false. The content
 * keeps its size while fading, and takes no space once hidden.
 */
@Composable
fun AnimatedFadeInOutVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    animationDuration: Long = TalravanTheme.animation.duration300,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // The theme durations are Longs, and tween takes Int milliseconds, hence toInt().
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis = animationDuration.toInt())),
        exit = fadeOut(animationSpec = tween(durationMillis = animationDuration.toInt())),
        content = content,
    )
}

/**
 * Cross-fades the list content each time [targetState] changes (a new list, profile or selected
 * item), with the profile list fade by default.
 */
@Composable
fun <T> AnimatedList(
    targetState: T,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(TalravanTheme.animation.profileListFadeInOutAnimationSpec),
    exit: ExitTransition = fadeOut(TalravanTheme.animation.profileListFadeInOutAnimationSpec),
    content: @Composable (T) -> Unit,
) {
    // A new animation starts only when targetState is not equal to the previous one; an equal list
    // or profile does not fade.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = { enter togetherWith exit },
        label = "AnimatedList",
    ) { state ->
        content(state)
    }
}

/**
 * Shows [firstChild] while [shouldSwapToFirstChild] is true and [secondChild] otherwise,
 * cross-fading between them.
 */
@Composable
fun AnimatedToggleView(
    shouldSwapToFirstChild: Boolean,
    modifier: Modifier = Modifier,
    firstChild: @Composable () -> Unit,
    secondChild: @Composable () -> Unit,
) {
    // During the 200 ms fade both children are composed, so each must be able to sit in the same
    // space.
    Crossfade(
        targetState = shouldSwapToFirstChild,
        modifier = modifier,
        animationSpec = tween(durationMillis = TalravanTheme.animation.duration200.toInt()),
        label = "AnimatedToggleView",
    ) { isFirstChild ->
        if (isFirstChild) {
            firstChild()
        } else {
            secondChild()
        }
    }
}
