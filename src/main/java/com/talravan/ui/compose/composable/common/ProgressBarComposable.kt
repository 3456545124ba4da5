/*
 * Draws two kinds of progress indicator in Compose. ProgressBar paints a full-width background
 * line on a Canvas and then a coloured line over it whose length follows the progress fraction.
 * LegendProgressBar shows a value on a disabled, thumbless Material3 Slider with a custom track,
 * animating toward each new value. It then lays optional uppercase labels in a row pulled up under
 * the track. The two composables share no state.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.talravan.ui.compose.composable.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color,
    backgroundColor: Color,
) {
    // Each line runs along the vertical centre with a stroke as thick as the canvas, so it fills
    // the bar's height; round caps reach past each end by half that height.
    Canvas(modifier) {
        drawLine(
            color = backgroundColor,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )

        // Drawn after the background so it sits on top; progress is clamped, e.g. width 200 and
        // progress 0.3 end at x = 60, while 1.5 stops at 200.
        drawLine(
            color = progressColor,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width * progress.coerceIn(0f, 1f), size.height / 2),
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )
    }
}

@Composable
fun LegendProgressBar(
    modifier: Modifier = Modifier,
    startLabel: String?,
    endLabel: String?,
    rangeStart: Float?,
    rangeEnd: Float?,
    value: Float?,
) {
    // Missing bounds fall back to 0..1, which is also the slider's valueRange below.
    val rangeStartValue = rangeStart ?: 0f
    val rangeEndValue = rangeEnd ?: 1f
    // Half the span of the range, used as the target when value is null; with the default 0..1
    // range that is 0.5.
    val offset = (rangeEndValue - rangeStartValue) / 2
    // Animates from the last shown value to the new target on each recomposition, so the slider
    // glides rather than jumps.
    val valueAnimated by animateFloatAsState(targetValue = value ?: offset)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Read-only slider: the track is dimmed when no value is known
        Slider(
            value = valueAnimated,
            onValueChange = {},
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            enabled = false,
            valueRange = rangeStartValue..rangeEndValue,
            thumb = {},
            track = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(TalravanTheme.dimen.tiny)
                        .background(
                            color = TalravanTheme.color.gray50.copy(
                                alpha = TalravanTheme.animation.halfVisibility(value != null)
                            ),
                            shape = RoundedCornerShape(TalravanTheme.dimen.extraSmall)
                        )
                )
            })
        // Shifted up by dimen.big to sit close to the track; SpaceBetween puts a lone label at the
        // start, even when only endLabel is given.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = -TalravanTheme.dimen.big),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Nudged inward from the left edge; uppercase() uses the invariant locale.
            startLabel?.let {
                Text(
                    modifier = Modifier.offset(x = TalravanTheme.dimen.tiny),
                    text = it.uppercase(),
                    color = TalravanTheme.color.gray50,
                    style = TalravanTheme.font.secondaryText4
                )
            }
            // Mirrors the start label, nudged inward from the right edge.
            endLabel?.let {
                Text(
                    modifier = Modifier.offset(x = -TalravanTheme.dimen.tiny),
                    text = it.uppercase(),
                    color = TalravanTheme.color.gray50,
                    style = TalravanTheme.font.secondaryText4
                )
            }
        }
    }
}
