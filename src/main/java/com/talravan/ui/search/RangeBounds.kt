/*
 * Holds a range's setup bounds and limits. postedMax maps any selection at or above maxVisualLimit
 * back to setupMax.
 */
package com.talravan.ui.search

internal data class RangeBounds(
    val setupMin: Int,
    val setupMax: Int,
    val step: Int,
    val minRange: Int,
    val maxVisualLimit: Int?,
    val maxForcedLimit: Int,
) {
    val needVisualMax: Boolean get() = maxVisualLimit != null

    fun postedMax(selectedMax: Int): Int {
        return if (maxVisualLimit != null && selectedMax >= maxVisualLimit) setupMax else selectedMax
    }
}
