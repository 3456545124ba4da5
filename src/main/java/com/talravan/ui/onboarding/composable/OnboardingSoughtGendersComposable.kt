/*
 * Shows a single-choice radio list of the gender options defined by a search-setting entity, and
 * reports the pick to the caller. Options come from the entity's setup values and are rebuilt only
 * when the entity's id, ordering or values change. The current selection is kept in saveable state
 * and sent back through onValueChange as a map keyed by entity id.
 */
package com.talravan.ui.onboarding.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talravan.data.search.SearchSettingEntity
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.RadioButtonPosition
import com.talravan.ui.compose.composable.common.RadioGroup
import com.talravan.ui.compose.composable.common.RadioGroupLayout
import com.talravan.ui.compose.composable.common.RadioOption
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.composable.EditorSubtitle

@Composable
fun OnboardingSoughtGenders(
    modifier: Modifier = Modifier,
    entity: SearchSettingEntity?,
    onBoardingLabel: String?,
    initValue: Int? = null,
    onValueChange: (Map<String, Int?>) -> Unit
) {
    // While the entity is still null, only a progress indicator is drawn and nothing else is
    // composed.
    if (entity == null) {
        CircularProgress()
        return
    }
    // The state resets whenever entity id, entity.intValue or initValue changes; initValue wins
    // over the entity's stored value when both are present.
    var lastSelectedGender by rememberSaveable(entity.id, entity.intValue, initValue) {
        mutableStateOf(initValue ?: entity.intValue)
    }
    val radioOptions: List<RadioOption> = remember(
        entity.id,
        entity.orderBy,
        entity.setupValues
    ) {
        // With "index" ordering, a null index counts as 0, so indexes null, 2, 1 become null, 1,
        // 2; sortedBy keeps ties in their given order, and any other orderBy keeps the list as
        // given.
        when (entity.orderBy) {
            "index" -> entity.setupValues.sortedBy { it.index ?: 0 }
            else -> entity.setupValues
        }.map {
            // A missing label becomes an empty string.
            RadioOption(key = it.id, label = it.label ?: "")
        }
    }

    Column(
        modifier = modifier.padding(
            start = TalravanTheme.dimen.x8Big,
            top = TalravanTheme.dimen.x4Big,
            end = TalravanTheme.dimen.x8Big,
            bottom = 0.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        onBoardingLabel?.let { subtitle ->
            EditorSubtitle(subtitle)
            Spacer(modifier = Modifier.height(TalravanTheme.dimen.x10Big))
        }

        RadioGroup(
            modifier = Modifier.width(IntrinsicSize.Max),
            list = radioOptions,
            selected = lastSelectedGender,
            layout = RadioGroupLayout(
                radioButtonPosition = RadioButtonPosition.LEADING,
                optionSpacing = TalravanTheme.dimen.big
            )
        ) { selected ->
            lastSelectedGender = selected as Int?
            onValueChange(hashMapOf(entity.id to lastSelectedGender))
        }
    }
}
