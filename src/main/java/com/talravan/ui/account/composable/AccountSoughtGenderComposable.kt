/*
 * Shows a sought-gender radio group that reports a picked option to the caller as a map from the
 * setting id to the option id. After each pick, the group is disabled for a theme animation
 * duration, then the local choice is cleared so the setting's own value shows again.
 */
package com.talravan.ui.account.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talravan.data.search.SearchSettingEntity
import com.talravan.ui.compose.composable.common.RadioGroup
import com.talravan.ui.compose.composable.common.RadioOption
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun SoughtGenderChoice(
    companiesTitle: String?,
    setting: SearchSettingEntity,
    onValueChange: (HashMap<String, Int?>) -> Unit
) {
    // Local override of the selected id; null means show the value stored in the setting.
    var selectedSoughtGenderId by remember { mutableStateOf<Int?>(null) }
    var dataUpdated by remember { mutableStateOf(false) }
    val rowAnimationsDuration3000 = TalravanTheme.animation.duration3000

    // Prefers the pending local pick and falls back to setting.intValue once the override is
    // cleared.
    val selectedSoughtGenderIdValue = selectedSoughtGenderId ?: setting.intValue

    // Blocks further selection for a while after a change, then releases the pending choice
    LaunchedEffect(dataUpdated) {
        if (dataUpdated) {
            // Waits the theme duration, read as milliseconds, before re-enabling the group and
            // dropping the override.
            delay(rowAnimationsDuration3000.toDuration(DurationUnit.MILLISECONDS))
            dataUpdated = false
            selectedSoughtGenderId = null
        }
    }

    // With orderBy "index", options sort by index, with a null index counted as 0; the stable sort
    // keeps ties in list order, e.g. indexes null, 2, 0 sort as null, 0, 2.
    val listValues = if (setting.orderBy == "index") setting.setupValues.sortedBy { it.index ?: 0 } else setting.setupValues

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        companiesTitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(bottom = TalravanTheme.dimen.medium),
                color = TalravanTheme.color.colorPrimaryDark,
                style = TalravanTheme.font.body1
            )
        }

        // Re-picking the current option does nothing, so no duplicate change is sent and no
        // lockout starts.
        RadioGroup(
            list = listValues.map { RadioOption(it.id, it.label ?: "") },
            selected = selectedSoughtGenderIdValue,
            enabled = !dataUpdated,
            onSelect = {
                if (it != selectedSoughtGenderIdValue) {
                    selectedSoughtGenderId = it as Int?
                    onValueChange(
                        hashMapOf(setting.id to it)
                    )
                    // Starts the effect above, which disables the group until the delay ends.
                    dataUpdated = true
                }
            })
    }
}
