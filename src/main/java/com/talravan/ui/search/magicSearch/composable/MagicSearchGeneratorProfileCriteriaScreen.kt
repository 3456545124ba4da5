/*
 * Renders a bottom-sheet editor for one magic-search profile criterion, choosing between a chip
 * grid for hashtags and a two-thumb slider for a numeric range. The public screen picks the
 * sub-composable by criterion type and passes both the same selected-ID list. For hashtags that
 * list holds the chosen IDs; for a range, its first two entries are read as the current low and
 * high bounds. Neither sub-composable keeps state of its own: each change goes up through a
 * callback, and the display only moves when the caller recomposes with a new list.
 */
package com.talravan.ui.search.magicSearch.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.composable.common.AppRangeSlider
import com.talravan.ui.compose.composable.common.ChipStyle
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.composable.common.sliderSteps
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.compose.theme.Font
import com.talravan.ui.compose.theme.Font.Companion.bold
import com.talravan.ui.search.magicSearch.MagicSearchProfileCriteria
import kotlin.math.roundToInt

/**
 * criteriaSelectedIdList means selected hashtag IDs or a [start, end] pair depending on the
 * criterion; canSelectMore is used only for hashtags and onUpdateRangeDialog only for ranges.
 */
@Composable
internal fun MagicSearchGeneratorProfileCriteriaScreen(
    title: String,
    profileCriteria: MagicSearchProfileCriteria,
    criteriaSelectedIdList: List<Int>,
    canSelectMore: Boolean,
    onUpdateRangeDialog: (Int, Int) -> Unit,
    onCriteriaSelected: (Int) -> Unit
) {
    BSDContainer(
        title = title,
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x2Big,
            end = TalravanTheme.dimen.x2Big,
            bottom = TalravanTheme.dimen.x6Big
        )
    ) {
        // The minimum height keeps the sheet body at least x8Big tall even when there are few or
        // no chips.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.big)
                .heightIn(min = TalravanTheme.dimen.x8Big),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (profileCriteria) {
                is MagicSearchProfileCriteria.Hashtags -> {
                    ProfileCriteriaHashtags(
                        hashtags = profileCriteria,
                        critsIdList = criteriaSelectedIdList,
                        canSelectMore = canSelectMore,
                        onUpdateCrits = onCriteriaSelected
                    )
                }
                is MagicSearchProfileCriteria.RangeSlider -> {
                    ProfileCriteriaRangeSlider(
                            rangeDialog = profileCriteria,
                            values = criteriaSelectedIdList,
                            onUpdateRangeDialog = onUpdateRangeDialog
                        )
                }
            }
        }
    }
}

@Composable
private fun ProfileCriteriaHashtags(
    hashtags: MagicSearchProfileCriteria.Hashtags,
    critsIdList: List<Int>,
    canSelectMore: Boolean,
    onUpdateCrits: (Int) -> Unit
) {
    val haptic = LocalHapticFeedback.current
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = TalravanTheme.dimen.x3Big,
                top = TalravanTheme.dimen.x3Big,
                end = TalravanTheme.dimen.x3Big
            ),
        horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.chipSpacingHorizontal),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.medium)
    ) {
        for (hashtag in hashtags.values) {
            // Hashtags without an integer ID are skipped, since that ID is what is matched against
            // the selection and sent in the callback.
            val idInt = hashtag.idInt ?: continue
            // Selection is recomputed from the list on each composition; with the list [3, 7],
            // only chips with IDs 3 and 7 show as selected.
            val isCritSelected = critsIdList.contains(idInt)
            // A click on a selected chip always forwards its ID, so it can be deselected even at
            // the limit. An unselected chip forwards only while canSelectMore is true; otherwise
            // the click gets a Reject haptic and no callback. A null value shows as an empty
            // label.
            ProfileChip(
                style = ChipStyle.SELECTABLE,
                selected = isCritSelected,
                label = hashtag.value ?: "",
                onClick = {
                    if (isCritSelected || canSelectMore) {
                        onUpdateCrits(idInt)
                    } else {
                        haptic.performHapticFeedback(HapticFeedbackType.Reject)
                    }
                }
            )
        }
    }
}

@Composable
private fun ProfileCriteriaRangeSlider(
    rangeDialog : MagicSearchProfileCriteria.RangeSlider,
    values: List<Int>,
    onUpdateRangeDialog: (Int, Int) -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // Missing entries fall back to the criterion bounds, so an empty list shows the full range;
    // with min 18, max 99 and the list [25], the pair is 25 and 99.
    val start = values.getOrNull(0) ?: rangeDialog.minValue
    val endInclusive = values.getOrNull(1) ?: rangeDialog.maxValue
    // The whole string, unit included, is uppercased and right-aligned above the slider.
    Text(
        text = "${start} - ${endInclusive} ${rangeDialog.unit}".uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.x2Big),
        style = TalravanTheme.font.secondaryText7.bold(),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.End
    )
    // The slider works in Float while the criterion is Int. The step count comes from sliderSteps
    // over min, max and step, and one step is passed as minSeparation.
    AppRangeSlider(
        value = start.toFloat()..endInclusive.toFloat(),
        valueRange = rangeDialog.minValue.toFloat()..rangeDialog.maxValue.toFloat(),
        modifier = Modifier.padding(
            start = TalravanTheme.dimen.medium,
            end = TalravanTheme.dimen.medium,
            bottom = TalravanTheme.dimen.medium
        ),
        steps = sliderSteps(rangeDialog.minValue, rangeDialog.maxValue, rangeDialog.step),
        minSeparation = rangeDialog.step.toFloat(),
        onValueChange = { newValue ->
            val newStart = newValue.start.roundToInt()
            val newEnd = newValue.endInclusive.roundToInt()

            if (newStart != start || newEnd != endInclusive) {
                // Both thumbs are rounded and compared with the displayed pair, so drags that
                // round to the same bounds neither tick nor call back; for example, 24.6 rounds to
                // 25, which equals a start of 25, so nothing happens.
                haptic.performHapticFeedback(HapticFeedbackType.SegmentFrequentTick)
                // The thumbs follow only the values list, so the caller must feed newStart and
                // newEnd back into it or the slider stays where it was.
                onUpdateRangeDialog(newStart, newEnd)
            }
        },
    )
}
