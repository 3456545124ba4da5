/*
 * Provides a modifier that animates a shimmer highlight over any element. An infinite transition
 * drives a progress value from 0 to 1 at a constant rate, and the draw block turns that progress
 * into the position of a three-stop gradient painted over the element.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Sweeps a diagonal band of [bgColor] from left to right over the element, drawn on top of
 * everything the element draws, in a loop that restarts every 1.5 s.
 */
@Composable
fun Modifier.shimmer(bgColor: Color): Modifier {
    // Remembered across recompositions, so the loop keeps running instead of restarting whenever
    // the caller recomposes.
    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = TalravanTheme.animation.duration1500.toInt(),
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerProgress",
    )
    // The band's alpha is the given colour's own alpha scaled by the theme's alpha50 factor, so a
    // translucent bgColor gives a fainter band.
    val bandColor = bgColor.copy(alpha = bgColor.alpha * TalravanTheme.animation.alpha50)

    return drawWithContent {
        drawContent()
        // The band is one element width wide and travels along the diagonal from fully before the
        // element to fully past it, so it enters and leaves with no visible jump.
        val bandStart = -size.width + 2f * size.width * progress
        val bandTop = -size.height + 2f * size.height * progress
        // Example for a 100x40 element at progress 0.5: bandStart = -100 + 100 = 0 and bandTop =
        // -40 + 40 = 0, so the gradient spans exactly corner to corner. At 0 it starts at (-100,
        // -40), and at 1 it starts at (100, 40).
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Transparent, bandColor, Color.Transparent),
                start = Offset(bandStart, bandTop),
                end = Offset(bandStart + size.width, bandTop + size.height),
            ),
        )
    }
}
