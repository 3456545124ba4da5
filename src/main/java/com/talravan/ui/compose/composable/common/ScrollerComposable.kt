/*
 * Draws a rounded vertical scrollbar thumb over a scrollable column's content and fades it out
 * after scrolling goes idle. The drawing modifier sizes and places the thumb from the
 * ScrollState's value and maxValue, and scales the color's alpha by a State produced by
 * rememberScrollbarFadeAlpha. That function watches scroll position, scroll activity and the hold
 * flag, and flips a visibility flag that drives an animated alpha.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.talravan.ui.compose.theme.TalravanTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun Modifier.verticalColumnScrollbar(
    state: ScrollState,
    width: Dp = TalravanTheme.dimen.extraSmall,
    endPadding: Dp = 0.dp,
    isHeldVisible: Boolean = false,
    scrollbarColor: Color = TalravanTheme.color.gray50,
    radius: Float = TalravanTheme.dimen.scrollBarCornerRadius,
): Modifier {
    // Thumb alpha fades out once scrolling goes idle, unless isHeldVisible keeps it shown.
    val alpha = rememberScrollbarFadeAlpha(state = state, isHeldVisible = isHeldVisible)

    return drawWithContent {
        // Content is drawn first so the thumb overlays it.
        drawContent()

        val viewportHeight = size.height
        val maxScroll = state.maxValue
        // This holds only when maxScroll is zero or less, meaning the content fits and no thumb is
        // drawn.
        if (viewportHeight >= maxScroll + viewportHeight) return@drawWithContent

        // Example: viewport 400 and maxScroll 600 give a total of 1000, ratio 0.4 and a 160 px
        // thumb; at value 300 the offset is 0.3 × 400 = 120.
        val visibleRatio = viewportHeight / (maxScroll + viewportHeight)
        val thumbHeight = visibleRatio * viewportHeight
        val thumbOffset = (state.value.toFloat() / (maxScroll + viewportHeight)) * viewportHeight

        drawRoundRect(
            color = scrollbarColor.copy(alpha = scrollbarColor.alpha * alpha.value),
            topLeft = Offset(
                x = size.width - width.toPx() - endPadding.toPx(),
                y = thumbOffset,
            ),
            size = Size(width.toPx(), thumbHeight),
            cornerRadius = CornerRadius(radius),
        )
    }
}

/**
 * Derives the scrollbar fade alpha from [state]. Every scroll change shows the scrollbar again and
 * re-arms the idle fade-out; an active scroll or [isHeldVisible] keeps it shown.
 */
@Composable
fun rememberScrollbarFadeAlpha(
    state: ScrollState,
    isHeldVisible: Boolean,
): State<Float> {
    var isVisible by remember { mutableStateOf(true) }
    val idleDelayMillis = TalravanTheme.animation.duration2000
    // Lets the running effect read the latest isHeldVisible without restarting it.
    val holdVisible by rememberUpdatedState(isHeldVisible)

    LaunchedEffect(state, idleDelayMillis) {
        // Any change to the three values emits; collectLatest cancels a pending delay on each
        // emission, so the idle timer restarts.
        snapshotFlow {
            Triple(state.value, state.isScrollInProgress, holdVisible)
        }.collectLatest { (_, isScrolling, held) ->
            isVisible = true
            if (!isScrolling && !held) {
                delay(idleDelayMillis)
                isVisible = false
            }
        }
    }

    val targetAlpha = TalravanTheme.animation.visibility(isVisible)

    // Showing snaps straight to the target alpha, while hiding eases out over duration300.
    val animationSpec: AnimationSpec<Float> = if (isVisible) snap() else {
        tween(
            durationMillis = TalravanTheme.animation.duration300.toInt(),
            easing = FastOutSlowInEasing
        )
    }

    return animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = animationSpec,
        label = "scrollbarFade"
    )
}
