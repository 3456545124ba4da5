/*
 * Turns a criterion edit into one of two pickers: a range slider whose bounds are snapped to a
 * step grid, or a hashtag list capped by the remaining criteria count. from chooses the picker
 * from the config field type and the profile field. RangeSlider's validRange and snapToGrid
 * normalise the bounds a user supplies.
 */
package com.talravan.ui.search.magicSearch

import com.talravan.data.config.profileField.ProfileFieldValue
import com.talravan.data.config.searchSettings.ConfigSearchSettings
import com.talravan.helper.kotlin.Let
import kotlin.math.roundToInt

sealed interface MagicSearchProfileCriteria {
    data class RangeSlider(val minValue: Int, val maxValue: Int, val step: Int, val unit: String) :
        MagicSearchProfileCriteria {
        /**
         * Missing bounds default to the slider limits. If the snapped span is narrower than one
         * step, including an inverted pair, the full range is returned instead: with 18..99 and
         * step 1, from 30 to 30 gives span 0 and yields 18 to 99.
         */
        fun validRange(from: Int?, to: Int?): Pair<Int, Int> {
            val min = snapToGrid(from ?: minValue)
            val max = snapToGrid(to ?: maxValue)
            var correctedMin = min
            var correctedMax = max

            if (correctedMax - correctedMin < step) {
                correctedMin = minValue
                correctedMax = maxValue
            }
            return correctedMin to correctedMax
        }

        fun snapToGrid(value: Int): Int {
            val valueCrop = value.coerceIn(minValue, maxValue)
            if (step <= 0) return valueCrop // prevent division by zero
            val stepsCount = ((valueCrop - minValue).toFloat() / step).roundToInt()
            // Rounding can overshoot the top, so the result is clamped again: with 0..10 and step
            // 4, value 10 gives 2.5 steps, which rounds to 3, so 12, clamped to 10.
            return (minValue + stepsCount * step).coerceIn(minValue, maxValue)
        }
    }

    data class Hashtags(val values: List<ProfileFieldValue>, val maxSelectable: Int) :
        MagicSearchProfileCriteria

    companion object {
        fun from(edit: MagicSearchCriteriaEdit): MagicSearchProfileCriteria? {
            val profileField = edit.profileField
            return if (edit.configField.type == ConfigSearchSettings.Type.RANGE_SLIDER.type) {
                Let(
                    profileField.minValue, profileField.maxValue, profileField.step, profileField.unit
                ) { min, max, step, unit ->
                    RangeSlider(
                        min.toInt(), max.toInt(), step.toInt(), unit
                    )
                }
            } else if (profileField.isSearchableWithHashtag()) {
                // Entries lacking a hashtag, numeric id or value are dropped before ordering.
                var orderedValues: List<ProfileFieldValue> = profileField.values.filter {
                    it.hashtag != null && it.idInt != null && it.value != null
                }

                // Any orderBy other than label or index keeps the source order.
                orderedValues = when (profileField.orderBy) {
                    "label" -> orderedValues.sortedBy { it.value }

                    "index" -> orderedValues.sortedBy { it.index }
                    else -> orderedValues
                }
                Hashtags(orderedValues, edit.maxRemainingCriteria)
            } else null
        }
    }
}
