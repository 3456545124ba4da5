/*
 * Holds the settings and live state of a page indicator: page count, current position, slide
 * progress, orientation, style, slide mode, and slider sizes, gap and colours, with sizes
 * converted from dp to pixels.
 */
package com.talravan.pagerindicator.option

import android.graphics.Color
import com.talravan.pagerindicator.helper.IndicatorHelper

class IndicatorOptions {
    val showIndicatorOneItem = false
    var pageSize = 0
    var currentPosition = 0
    var slideProgress = 0f
    var orientation = IndicatorHelper.Orientation.INDICATOR_HORIZONTAL
    var indicatorStyle = IndicatorHelper.IndicatorStyle.CIRCLE
    var slideMode = IndicatorHelper.SlideMode.NORMAL
    var normalSliderWidth = IndicatorHelper.dpToPx(8f)
    var checkedSliderWidth = IndicatorHelper.dpToPx(8f)
    /**
     * A value of zero or less falls back to half of normalSliderWidth, so the default 8 dp width
     * gives a 4 dp height.
     */
    var sliderHeight = 0f
        get() = if (field > 0) field else normalSliderWidth / 2
    var sliderGap = IndicatorHelper.dpToPx(8f)
    var normalSliderColor = Color.parseColor("#8cffffff")
    var checkedSliderColor = Color.parseColor("#ffffff")

    init {
        slideMode = IndicatorHelper.SlideMode.NORMAL
    }
}
