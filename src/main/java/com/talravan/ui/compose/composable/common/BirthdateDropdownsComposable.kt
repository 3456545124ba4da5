/*
 * Shows three stacked dropdowns for day, month and year, each filled from the given
 * BirthdateDropdownsState and passing its chosen item to its own callback as a String. One
 * remembered value records which dropdown is open. Each dropdown's expanded flag is derived from
 * that value, and its expand callback writes to it, so opening one closes the other two. A
 * selection does not change anything here; the caller must pass in the updated state.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.helper.dropdown.BirthdateDropdownsState
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun BirthdateDropdownsComposable(
    state: BirthdateDropdownsState,
    onDaySelected: (String) -> Unit,
    onMonthSelected: (String) -> Unit,
    onYearSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only one of the three dropdowns can be expanded at a time
    var openDropdown by remember { mutableStateOf<BirthdateDropdown?>(null) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Opening this dropdown sets openDropdown to DAY, which makes expandedOverride false for
        // MONTH and YEAR. Closing it sets openDropdown to null, so all three are collapsed. Picked
        // items are cast to String, so the lists are expected to hold strings.
        AppDropdownComposable(
            value = state.selectedDay,
            list = state.days,
            onValueChange = { onDaySelected(it as String) },
            placeholder = stringResource(R.string.dropdown_hint_day),
            expandedOverride = openDropdown == BirthdateDropdown.DAY,
            onExpandedChange = { openDropdown = if (it) BirthdateDropdown.DAY else null },
        )

        // The theme's medium spacing separates each pair of dropdowns.
        Spacer(modifier = Modifier.height(TalravanTheme.dimen.medium))

        // Works like the day dropdown, with MONTH as its key in openDropdown.
        AppDropdownComposable(
            value = state.selectedMonth,
            list = state.months,
            onValueChange = { onMonthSelected(it as String) },
            placeholder = stringResource(R.string.dropdown_hint_month),
            expandedOverride = openDropdown == BirthdateDropdown.MONTH,
            onExpandedChange = { openDropdown = if (it) BirthdateDropdown.MONTH else null },
        )

        Spacer(modifier = Modifier.height(TalravanTheme.dimen.medium))

        // Works like the day dropdown, with YEAR as its key in openDropdown.
        AppDropdownComposable(
            value = state.selectedYear,
            list = state.years,
            onValueChange = { onYearSelected(it as String) },
            placeholder = stringResource(R.string.dropdown_hint_year),
            expandedOverride = openDropdown == BirthdateDropdown.YEAR,
            onExpandedChange = { openDropdown = if (it) BirthdateDropdown.YEAR else null },
        )
    }
}
