package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A more visual slider to select a love level.
 * Uses pointerInput for touch handling.
 * Supports a vertical swipe to unset the value.
 *
 * @param modifier The modifier to be applied to the component.
 * @param value The current love level value.
 * @param min The minimum value of the slider.
 * @param max The maximum value of the slider.
 * @param step The incremental step for the slider.
 * @param onValueChange Callback invoked when the slider value changes.
 * @param onReset Callback invoked when the reset gesture is performed.
 */
@Composable
fun LoveSlider(
    modifier: Modifier = Modifier,
    value: Int?,
    min: Int,
    max: Int,
    step: Int,
    onValueChange: (Int) -> Unit,
    onReset: () -> Unit
) {
    // The gesture blocks are keyed only on min, max and step, so they read the value and callbacks
    // through these holders to see the latest ones without restarting.
    val currentValue = rememberUpdatedState(value)
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentOnReset = rememberUpdatedState(onReset)

    val trackColor = TalravanTheme.color.gray50
    val thumbColor = TalravanTheme.color.colorPrimaryDark
    val trackHeight = TalravanTheme.dimen.profileLoveSliderTrackHeight
    val thumbRadius = TalravanTheme.dimen.extraSmall
    val barThumbWidth = TalravanTheme.dimen.profileLoveSliderUnsetBarWidth
    val barThumbHeight = TalravanTheme.dimen.small
    val resetThresholdPx = TalravanTheme.dimen.profileLoveSliderResetThresholdPx

    // Use rememberUpdatedState to ensure the latest values are used within
    // pointerInput without restarting the gesture detector on every change.


    // Value to Float mapping for internal calculations
    val valRatio =
        if (value == null) 0.5f
        else ((value - min).toFloat() / (max - min).coerceAtLeast(1))
    // The track is dimmed while no value is set.
    val alpha =
        if (value == null) TalravanTheme.animation.alpha50
        else TalravanTheme.animation.alpha100


    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.x4Big)
            .pointerInput(min, max, step) {
                detectTapGestures(onTap = { offset ->
                    currentOnValueChange.value(getValueAt(offset.x, size.width, min, max, step))
                })
            }
            .pointerInput(min, max, step) {
                // These locals live for one gesture-detector run. They are cleared on each drag
                // start and recreated when min, max or step change, because those are the
                // pointerInput keys.
                var verticalDragDistance = 0f
                var hasReset = false

                detectDragGestures(
                    onDragStart = {
                        verticalDragDistance = 0f
                        hasReset = false
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        verticalDragDistance += dragAmount.y

                        if (!hasReset) {
                            // The reset fires only when a value is set, once the vertical distance
                            // accumulated since drag start exceeds the threshold in either
                            // direction. After that, hasReset ignores the rest of this drag, so
                            // horizontal movement cannot set a value again until a new drag
                            // starts.
                            if (currentValue.value != null && abs(verticalDragDistance) > resetThresholdPx) {
                                hasReset = true
                                currentOnReset.value()
                            } else {
                                currentOnValueChange.value(
                                    getValueAt(
                                        change.position.x,
                                        size.width,
                                        min,
                                        max,
                                        step
                                    )
                                )
                            }
                        }
                    }
                )
            }
            .drawBehind {
                val centerY = size.height / 2f

                // 1. Draw Track (continuous background)
                drawLine(
                    color = trackColor.copy(alpha = alpha),
                    start = Offset(0f, centerY),
                    end = Offset(size.width, centerY),
                    strokeWidth = trackHeight.toPx(),
                    cap = StrokeCap.Round
                )

                // 2. Draw Thumb (The position marker)
                val thumbX = size.width * valRatio

                // An unset value draws a bar at the track centre, because valRatio is 0.5 when
                // value is null.
                if (value == null) {
                    drawUnsetThumb(thumbColor, thumbX, centerY, barThumbWidth, barThumbHeight)
                } else {
                    drawSetThumb(thumbColor, thumbX, centerY, thumbRadius)
                }
            }
    )
}

private fun DrawScope.drawSetThumb(
    color: Color,
    centerX: Float,
    centerY: Float,
    thumbRadius: Dp
) {
    drawCircle(
        color = color,
        radius = thumbRadius.toPx(),
        center = Offset(centerX, centerY)
    )
}

private fun DrawScope.drawUnsetThumb(
    color: Color,
    centerX: Float,
    centerY: Float,
    barThumbWidth: Dp,
    barThumbHeight: Dp
) {
    val width = barThumbWidth.toPx()
    val height = barThumbHeight.toPx()

    // Offsets by half the size so the bar is centred on the thumb position.
    val topLeft = Offset(centerX - width / 2, centerY - height / 2)
    drawRect(
        color = color,
        topLeft = topLeft,
        size = Size(width, height)
    )
}

/**
 * Maps a touch x to a value snapped to the step grid. With min 0, max 10, step 2, width 100 and x
 * 37, the ratio is 0.37, 0.37 * 10 / 2 = 1.85 rounds to 2, and the result is 4. The final clamp
 * matters when the range is not a multiple of step: with max 9 and step 2, x = width gives index
 * 5, value 10, clamped to 9.
 */
private fun getValueAt(x: Float, width: Int, min: Int, max: Int, step: Int): Int {
    // Width is floored at 1 so a zero-sized layout cannot divide by zero, and touches outside the
    // bounds clamp to min or max.
    val ratio = (x / width.coerceAtLeast(1)).coerceIn(0f, 1f)
    // A zero or negative step is treated as 1.
    val safeStep = step.coerceAtLeast(1)
    val stepIndex = (ratio * (max - min) / safeStep).roundToInt()
    return (stepIndex * safeStep + min).coerceIn(min, max)
}
