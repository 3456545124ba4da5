/*
 * Builds the magic-search screen body in Compose: a logo, a search field and a list of criteria,
 * each with removable hashtags and an edit action. MagicSearchGenerator reads everything from
 * MagicSearchGeneratorUiState and only forwards callbacks. MagicSearchCriteriaList turns a row
 * click into either a reject haptic or an onCountChange carrying how many values that criterion
 * may hold. MagicSearchCriteriaRow draws the clickable header and the chips. Removing a chip goes
 * back through onValueChange with the criterion's field and the hashtag text. Nothing here keeps
 * state, so changes only show once the caller supplies a new state.
 */
package com.talravan.ui.search.magicSearch.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.ui.compose.composable.common.animatedClick
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.composable.common.ChipStyle
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.search.MagicSearchCriteriaItem
import com.talravan.ui.search.MagicSearchGeneratorUiState
import java.util.Locale

@Composable
fun MagicSearchGenerator(
    state: MagicSearchGeneratorUiState,
    searchText: String,
    onValueChange: (ConfigProfileField, String) -> Unit,
    onCountChange: (ConfigProfileField, Int) -> Unit,
    onExampleClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription makes accessibility services treat the logo as decorative and
        // skip it.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(TalravanTheme.dimen.x8Big),
            painter = painterResource(id = R.drawable.magic_search_logo),
            contentDescription = null,
        )
        // Arguments are positional: locked text, current search text, examples, then the example
        // click handler.
        MagicSearchField(
            state.lockedText,
            searchText,
            state.examples,
            onExampleClick,
            modifier = Modifier.padding(top = TalravanTheme.dimen.x3Big)
        )
        // The global hashtag total and limit are passed down because each row's edit allowance
        // depends on them.
        MagicSearchCriteriaList(
            items = state.criteriaItems,
            totalHashtagCount = state.totalHashtagCount,
            maxCriteriaValues = state.maxCriteriaValues,
            onValueChange = onValueChange,
            onCountChange = onCountChange,
            modifier = Modifier.padding(top = TalravanTheme.dimen.x3Big)
        )
    }
}

@Composable
fun MagicSearchCriteriaList(
    items: List<MagicSearchCriteriaItem>,
    totalHashtagCount: Int,
    maxCriteriaValues: Int,
    onValueChange: (ConfigProfileField, String) -> Unit,
    onCountChange: (ConfigProfileField, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once during composition so the click lambdas below can use it; composition locals
    // cannot be read inside a plain lambda.
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x4Big),
        horizontalAlignment = Alignment.Start
    ) {
        for (item in items) {
            // Rows follow list order, and each row's lambdas capture that row's item and
            // configField.
            MagicSearchCriteriaRow(
                item = item,
                onRemoveHashtag = { hashtag -> onValueChange(item.configField, hashtag) },
                onClick = {
                    // An empty criterion can't be opened once the overall limit is reached
                    if (totalHashtagCount >= maxCriteriaValues && item.hashtags.isEmpty()) {
                        // Rejects only when both conditions hold, so a criterion that already has
                        // hashtags stays editable at the limit.
                        haptic.performHapticFeedback(HapticFeedbackType.Reject)
                    } else {
                        // The allowance is the free global slots plus this criterion's own values,
                        // since editing may replace them. Example: with max 5, total 3 and an item
                        // holding 2, the count is 5 - 3 + 2 = 4. At total 5, the same item gets 2.
                        onCountChange(
                            item.configField,
                            maxCriteriaValues - totalHashtagCount + item.hashtags.size
                        )
                    }
                }
            )
        }
    }
}

@Composable
fun MagicSearchCriteriaRow(
    item: MagicSearchCriteriaItem,
    onRemoveHashtag: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = TalravanTheme.dimen.x3Big),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Haptics are off here; the only haptic feedback on this path is the reject in
        // MagicSearchCriteriaList.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .animatedClick(
                    withHaptic = false,
                    onClick = onClick
                )
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                    onClick {
                        onClick()
                        true
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = item.label.uppercase(Locale.ROOT),
                color = TalravanTheme.color.gray50,
                style = TalravanTheme.font.subTitle2
            )
            Icon(
                modifier = Modifier.size(TalravanTheme.dimen.medium),
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = stringResource(R.string.content_description_edit),
                tint = TalravanTheme.color.colorPrimaryDark
            )
        }

        // Empty criteria skip the chip area entirely, so no top padding gap appears under their
        // header.
        if (item.hashtags.isNotEmpty()) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = TalravanTheme.dimen.medium),
                horizontalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.chipSpacingHorizontal),
                verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.medium),
            ) {
                // Each chip reports its own label, so the caller identifies the removed value by
                // text alone; duplicate labels would report the same value.
                item.hashtags.forEach { hashtag ->
                    ProfileChip(
                        style = ChipStyle.REMOVABLE,
                        label = hashtag,
                        onClick = { onRemoveHashtag(hashtag) }
                    )
                }
            }
        }
    }
}

/**
 * Sample items with one, two and zero hashtags, so rows both with and without a chip area appear.
 */
val previewCriteriaItems = listOf(
    MagicSearchCriteriaItem(
        configField = ConfigProfileField("height"),
        label = "taille",
        hashtags = listOf("#entre 170 cm et 190 cm")
    ),
    MagicSearchCriteriaItem(
        configField = ConfigProfileField("hair_color"),
        label = "couleur de cheveux",
        hashtags = listOf("#brun", "#chatain")
    ),
    MagicSearchCriteriaItem(
        configField = ConfigProfileField("eyes_color"),
        label = "couleur des yeux",
        hashtags = listOf()
    )
)
