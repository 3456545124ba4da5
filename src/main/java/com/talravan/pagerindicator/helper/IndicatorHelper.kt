/*
 * Holds the option enums of the pager indicator and a dp to px conversion.
 */
package com.talravan.pagerindicator.helper

import android.content.res.Resources

/**
 * Styles of the pager indicator and the dp conversion its options use.
 */
object IndicatorHelper {

    enum class Orientation {
        INDICATOR_HORIZONTAL,
    }

    enum class IndicatorStyle {
        CIRCLE,
    }

    enum class SlideMode {
        NORMAL,
    }

    /**
     * Uses the system density, not the activity's; e.g. 8 dp at density 2.75 gives 22 px.
     */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
