package com.talravan.ui.search

import com.talravan.data.search.SearchSettingEntity
import com.talravan.ui.compose.composable.common.sliderSteps
import kotlin.math.roundToInt

// Resets every slider to its initial value and returns the updated items with the updated params.
internal fun List<SearchSettingItemUi>.reset(
    params: Map<String, Any>
): Pair<List<SearchSettingItemUi>, Map<String, Any>> {
    // Each item's update receives the params produced by the previous item, so changes accumulate
    // across the whole list.
    var updatedParams = params
    val items = map { item ->
        when (item) {
            is SearchSettingItemUi.RangeSlider -> {
                val setupMin = item.setting.setupMin
                val setupMax = item.setting.setupMax
                if (setupMin != null && setupMax != null) {
                    val result = item.update(
                        setupMin,
                        minOf(setupMax, item.valueRange.endInclusive.roundToInt()),
                        updatedParams
                    )
                    updatedParams = result.second
                    result.first
                } else {
                    item
                }
            }
            is SearchSettingItemUi.InfiniteSlider -> {
                // -1 is what an infinite slider is reset to here.
                val result = item.update(-1, updatedParams)
                updatedParams = result.second
                result.first
            }
            is SearchSettingItemUi.Geoloc -> item
        }
    }
    return items to updatedParams
}

internal fun Boolean.toGeolocPref() =
    if (this) SearchSettingEntity.Companion.GeolocEnable.ENABLE
    else SearchSettingEntity.Companion.GeolocEnable.DISABLE

internal fun SearchSettingEntity.rangeParams(
    bounds: RangeBounds,
    minValue: Int,
    maxValue: Int,
    params: Map<String, Any>
): Map<String, Any> {
    val minKey = id + "[min]"
    val maxKey = id + "[max]"
    // A max at the visual limit counts as unchanged when the entity's max is already the setup
    // max, since that is the open-ended "limit+" position.
    val isFullRange = bounds.needVisualMax &&
        bounds.maxVisualLimit == maxValue &&
        this.maxValue == bounds.setupMax

    return params.toMutableMap().apply {
        // Min and max keys are dropped together when the range matches the entity's own values;
        // otherwise both are written, so only one of the pair is never present.
        if (this@rangeParams.minValue == minValue &&
            (this@rangeParams.maxValue == maxValue || isFullRange)
        ) {
            remove(minKey)
            remove(maxKey)
        } else {
            put(minKey, minValue)
            // The max is passed through postedMax before it is sent, so the posted value may
            // differ from the slider position.
            put(maxKey, bounds.postedMax(maxValue))
        }
    }
}

internal fun SearchSettingEntity.rangeUi(
    label: String,
    bounds: RangeBounds,
    minValue: Int,
    maxValue: Int
): SearchSettingItemUi.RangeSlider {
    val visualMax = bounds.maxVisualLimit
    // From the forced limit upward the label shows "min - visualMax+", e.g. "18 - 70+".
    val valueLabel = if (visualMax != null && maxValue >= bounds.maxForcedLimit) {
        "$minValue - $visualMax+"
    } else {
        "$minValue - $maxValue"
    }
    val isDefaultValue = minValue == bounds.setupMin &&
        if (visualMax != null) maxValue >= visualMax else maxValue == bounds.setupMax

    return SearchSettingItemUi.RangeSlider(
        setting = this,
        label = label,
        rangeValue = minValue.toFloat()..maxValue.toFloat(),
        valueRange = bounds.setupMin.toFloat()..bounds.maxForcedLimit.toFloat(),
        steps = sliderSteps(bounds.setupMin, bounds.maxForcedLimit, bounds.step),
        minRange = bounds.minRange,
        maxVisualLimit = visualMax,
        valueLabel = valueLabel,
        isDefaultValue = isDefaultValue
    )
}
