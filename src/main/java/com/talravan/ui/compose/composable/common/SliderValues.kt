package com.talravan.ui.compose.composable.common

/**
 * Derives the discrete step count a Material slider should render between [min] and [max] for a
 * given [step], so ticks align to [step] increments. A non-positive [step] yields zero (a
 * continuous slider) rather than dividing by zero.
 */
internal fun sliderSteps(min: Int, max: Int, step: Int): Int {
    if (step <= 0) return 0
    // The slider steps count the inner ticks only. With min 0, max 10 and step 2 that gives 4, and
    // the result is never negative.
    return ((max - min) / step - 1)
        .coerceAtLeast(0)
}

/**
 * Returns true when a slider value sits at or beyond the upper bound of [range], meaning it is to
 * be treated as unbounded.
 */
internal fun isInfiniteMax(value: Float, range: ClosedFloatingPointRange<Float>): Boolean =
    value >= range.endInclusive
