/*
 * Compose rows for a search settings screen: a two-thumb range slider, a single slider whose top
 * value can mean "no limit", and a geolocation checkbox row. Both sliders put a private header row
 * above the slider, with the uppercase title on the left and a bold value on the right that is
 * dimmed when flagged. No row keeps its own state: callers pass the current value in and get every
 * change back through onValueChanged. The two sliders may also play a haptic tick before passing a
 * change on.
 */
package com.talravan.ui.search.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import com.talravan.ui.compose.composable.common.AppCheckbox
import com.talravan.ui.compose.composable.common.AppRangeSlider
import com.talravan.ui.compose.composable.common.AppSliderInfiniteMax
import com.talravan.ui.compose.composable.common.isInfiniteMax
import com.talravan.ui.compose.composable.common.sliderInfiniteMaxLabel
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.bold
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * isDisabled does two jobs here: it disables the slider and it dims the value text in the header.
 * stepSize is passed to the slider as its minSeparation, so callers should give it in the same
 * units as valueRange.
 */
@Composable
fun SearchSettingRangeSlider(
    title: String?,
    value: String,
    valueRange: ClosedFloatingPointRange<Float>,
    selectedRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    stepSize: Float,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    onValueChanged: (ClosedFloatingPointRange<Float>) -> Unit
) {
    // The haptic handle is read here, during composition, because .current is composable and
    // cannot be read inside the onValueChange lambda.
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = modifier.padding(bottom = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleValueRow(
            title = title,
            value = value,
            isInfinite = isDisabled,
        )
        AppRangeSlider(
            valueRange = valueRange,
            value = selectedRange,
            modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x2Big),
            steps = steps,
            minSeparation = stepSize,
            disabled = isDisabled,
            onValueChange = {
                // Tick only when a rounded bound actually moves
                if (it.start.roundToInt() != valueRange.start.roundToInt() ||
                    it.endInclusive.roundToInt() != valueRange.endInclusive.roundToInt()
                ) {
                    haptic.performHapticFeedback(HapticFeedbackType.SegmentFrequentTick)
                }
                onValueChanged(it)
            }
        )
    }
}

/**
 * The header text and its dimming both come from selectedValue and valueRange through the shared
 * infinite-max helpers, with maxValueString given to the label helper. This keeps the header in
 * step with the slider below it.
 */
@Composable
fun SearchSettingInfiniteSlider(
    title: String?,
    selectedValue: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    maxValueString: String,
    modifier: Modifier = Modifier,
    onValueChanged: (Float) -> Unit
) {
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = modifier.padding(bottom = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleValueRow(
            title = title,
            value = sliderInfiniteMaxLabel(selectedValue, valueRange, maxValueString),
            isInfinite = isInfiniteMax(selectedValue, valueRange),
        )
        AppSliderInfiniteMax(
            value = selectedValue,
            valueRange = valueRange,
            modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x2Big),
            steps = steps,
            onValueChange = {
                // Tick only when the rounded value actually moves
                if (it.roundToInt() != selectedValue.roundToInt()) {
                    // selectedValue is the value from the last composition. So a move from 4.4 to
                    // 4.6 rounds from 4 to 5 and ticks, while 4.6 to 4.8 stays silent. This only
                    // works if the caller feeds each new value back in.
                    haptic.performHapticFeedback(HapticFeedbackType.SegmentFrequentTick)
                }
                onValueChanged(it)
            }
        )
    }
}

/**
 * Unlike the sliders, this row has no header: the title, the value and the checkbox sit side by
 * side in one row.
 */
@Composable
fun SearchSettingGeoloc(
    title: String,
    value: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onValueChanged: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // A tap anywhere on the row sends the inverse of isEnabled, while the checkbox
                // sends its own new checked state. Both paths give the caller the same Boolean,
                // and the row changes only once the caller passes the new isEnabled back.
                onValueChanged(!isEnabled)
            }
            .padding(
                horizontal = TalravanTheme.dimen.x2Big,
                vertical = TalravanTheme.dimen.extraSmall
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The colon suffix appears only when there is a value to label. For example, title "Near
        // me" with a blank value shows "NEAR ME", not "NEAR ME :".
        val titleWithDots = if (value.isNotBlank()) "$title :" else title
        Text(
            text = titleWithDots.uppercase(Locale.ROOT),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.secondaryText7
        )
        // weight(1f, false) lets a long value shrink to the space left over without stretching a
        // short one. This keeps the checkbox right after the text and still on screen.
        Text(
            text = value.uppercase(Locale.ROOT),
            modifier = Modifier
                .weight(1f, false)
                .padding(horizontal = TalravanTheme.dimen.small),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.secondaryText7
        )
        AppCheckbox(
            checked = isEnabled,
            enabled = true,
            onCheckedChange = onValueChanged,
        )
    }
}

/**
 * SpaceBetween pushes the value to the far end of the row, whatever the title's length.
 */
@Composable
private fun TitleValueRow(
    title: String?,
    value: String,
    isInfinite: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.x2Big),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // A null title becomes an empty Text, so the value keeps its place on the right.
        // Locale.ROOT keeps the uppercasing the same whatever the device's language.
        Text(
            text = (title ?: "").uppercase(Locale.ROOT),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.secondaryText7
        )
        // Dimming only changes how the value text looks; the text itself stays the same.
        val alpha = if (isInfinite) {
            TalravanTheme.animation.alpha50
        } else {
            TalravanTheme.animation.alpha100
        }

        Text(
            text = value.uppercase(Locale.ROOT),
            modifier = Modifier.alpha(alpha),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.secondaryText7.bold()
        )
    }
}
