/*
 * Converts dp sizes to pixels with the system display density, as an Int extension and as a plain
 * function for Java callers.
 */
package com.talravan.extension

import android.content.res.Resources
import kotlin.math.roundToInt

object IntExtension {

    /**
     * Converts a size in dp to pixels with the display density, rounding to the nearest pixel.
     */
    fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmName("dpToPxOf")
    fun dpToPx(dp: Int): Int = dp.dpToPx()
}
