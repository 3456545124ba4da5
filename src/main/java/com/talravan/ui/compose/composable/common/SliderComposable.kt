@file:OptIn(ExperimentalMaterial3Api::class)

package com.talravan.ui.compose.composable.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme
import kotlin.math.roundToInt

/**
 * App-themed [RangeSlider] with custom thumbs and track, dimmed when [disabled].
 * A moved thumb that would come within [minSeparation] of the other pushes the other one
 * along to keep the range valid.
 */
@Composable
fun AppRangeSlider(
    value: ClosedFloatingPointRange<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    steps: Int = 0,
    minSeparation: Float = 0f,
    enabled: Boolean = true,
    disabled: Boolean = false,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // Dimming is visual only. Whether the slider reacts to touch is governed solely by enabled.
    val alpha = if (disabled) TalravanTheme.animation.alpha50 else TalravanTheme.animation.alpha100
    // The track is drawn from the value passed in, not from the adjusted range, so it updates only
    // once the caller feeds the new value back.
    RangeSlider(
        value = value,
        onValueChange = { newRange ->
            val safe = enforceMinSeparation(newRange, value, valueRange, minSeparation)
            onValueChange(safe)
        },
        modifier = modifier.fillMaxWidth().alpha(alpha),
        enabled = enabled,
        valueRange = valueRange,
        onValueChangeFinished = onValueChangeFinished,
        startThumb = { SliderThumb() },
        endThumb = { SliderThumb() },
        steps = steps,
        track = { SliderTrack(fractionOf(value.start, valueRange), fractionOf(value.endInclusive, valueRange)) },
    )
}

/**
 * App-themed single-thumb [Slider] whose maximum stands for "no limit";
 * it is rendered dimmed when [isInfiniteMax] holds.
 * Pair with [sliderInfiniteMaxLabel] for the row label.
 */
@Composable
fun AppSliderInfiniteMax(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    steps: Int = 0,
    enabled: Boolean = true,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // The maximum of valueRange means "no limit", so the whole slider dims while the thumb sits
    // there.
    val alpha = if (isInfiniteMax(value, valueRange)) TalravanTheme.animation.alpha50 else TalravanTheme.animation.alpha100
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().alpha(alpha),
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        steps = steps,
        thumb = { SliderThumb() },
        track = { SliderTrack(0f, fractionOf(value, valueRange)) },
        valueRange = valueRange,
    )
}

/** Label for [AppSliderInfiniteMax]'s row: the "infinite" text, else the rounded value followed by the unit. */
@Composable
fun sliderInfiniteMaxLabel(value: Float, valueRange: ClosedFloatingPointRange<Float>, unit: String): String =
    if (isInfiniteMax(value, valueRange)) stringResource(R.string.infinite_with_unit, unit)
    else "${value.roundToInt()} $unit"

/** App-themed circular thumb for the app-styled sliders — deep-purple disc. */
@Composable
fun SliderThumb() {
    // The outer box takes the track's height, so the disc stays vertically centred on the track
    // line.
    Box(
        modifier = Modifier
            .width(TalravanTheme.dimen.sliderThumbRadius * 2)
            .height(TalravanTheme.dimen.sliderHeight),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(TalravanTheme.dimen.sliderThumbRadius * 2)
                .clip(CircleShape)
                .background(TalravanTheme.color.colorPrimaryDark),
        )
    }
}

/** App-themed slider track: grey background, deep-purple active segment, both rounded. */
@Composable
fun SliderTrack(startFraction: Float, endFraction: Float) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(TalravanTheme.dimen.sliderHeight)) {
        // Both fractions are clamped so the active segment can never be drawn outside the track.
        val start = startFraction.coerceIn(0f, 1f)
        val end = endFraction.coerceIn(0f, 1f)
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(TalravanTheme.dimen.sliderTrackHeight)
                .clip(CircleShape)
                .background(TalravanTheme.color.gray50),
        )
        // The active segment is offset by the start fraction and sized by the gap between the
        // fractions. With maxWidth 200dp and 0.25..0.75, it sits 50dp in and is 100dp wide.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = maxWidth * start)
                .width(maxWidth * (end - start).coerceAtLeast(0f))
                .height(TalravanTheme.dimen.sliderTrackHeight)
                .clip(CircleShape)
                .background(TalravanTheme.color.colorPrimaryDark),
        )
    }
}

/** Where [value] sits in [range] as a 0f..1f fraction; 0f for an empty range. */
fun fractionOf(value: Float, range: ClosedFloatingPointRange<Float>): Float {
    val length = range.endInclusive - range.start
    // An empty or inverted range would divide by zero or flip the sign, so it maps to 0f.
    if (length <= 0f) return 0f
    // For example, 30 in 20..60 gives 0.25. Values outside the range are clamped to the nearest
    // end.
    return ((value - range.start) / length).coerceIn(0f, 1f)
}

/**
 * Enforces that a range slider's two thumbs stay at least [minSeparation] apart. When the new range is
 * too small, the endpoint that did not move is pushed away from the moved one, clamped to [valueRange].
 */
fun enforceMinSeparation(
    newRange: ClosedFloatingPointRange<Float>,
    oldRange: ClosedFloatingPointRange<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    minSeparation: Float,
): ClosedFloatingPointRange<Float> {
    // A zero or negative minSeparation turns the rule off. A range that is already wide enough
    // passes through unchanged.
    if (minSeparation <= 0f || (newRange.endInclusive - newRange.start) >= minSeparation) {
        return newRange
    }
    // This compares against the range captured at composition. If both endpoints changed, the
    // start branch is taken.
    val startMoved = newRange.start != oldRange.start
    return if (startMoved) {
        // The start thumb moved, so the start is held at minSeparation below the end and the end
        // stays put. For example, with minSeparation 5, moving 10..30 to 27..30 gives 25..30.
        val newStart = (newRange.endInclusive - minSeparation).coerceAtLeast(valueRange.start)
        newStart..newRange.endInclusive
    } else {
        // The end moved, or neither endpoint changed. The end is kept at minSeparation above the
        // start and clamped to valueRange's end. Near either edge of valueRange, the clamp can
        // leave the gap below minSeparation.
        val newEnd = (newRange.start + minSeparation).coerceAtMost(valueRange.endInclusive)
        newRange.start..newEnd
    }
}
