/*
 * Keeps the birthdate selection state and keeps day, month and year consistent through
 * BirthdateCalculator. The initial state comes from running the calculator over empty dropdowns.
 * load turns a stored string into the three selections. Each dropdown callback changes one part
 * and lets select fill in the others from the current state. Every change writes the dropdown
 * state and the computed birthdate into the flow together.
 */
package com.talravan.ui.profile.edit

import com.talravan.helper.dropdown.BirthdateCalculator
import com.talravan.helper.dropdown.BirthdateDropdownsState
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileEditBirthdateScreenViewModel @Inject constructor() : BaseScreenViewModel<ProfileEditBirthdateState>() {

    override fun provideInitialState(): ProfileEditBirthdateState {
        // Running the calculator over default dropdowns produces the option lists before anything
        // is selected.
        val dropdowns = BirthdateCalculator.update(BirthdateDropdownsState()).state
        return ProfileEditBirthdateState(uiState = UiState(state = UiState.State.SUCCESS), dropdowns = dropdowns)
    }

    fun load(birthdate: String?) {
        // If parsing yields null, all three selections are passed as explicit nulls, which
        // override select's defaults and clear the dropdowns instead of keeping the current
        // values.
        val date = BirthdateCalculator.parseValid(birthdate)
        select(
            day = date?.dayOfMonth?.let(BirthdateCalculator::item),
            month = date?.monthValue?.let(BirthdateCalculator::item),
            year = date?.year?.toString()
        )
    }

    fun setTitle(title: String?) {
        _state.update { it.copy(title = title) }
    }

    fun onDaySelected(day: String) = select(day = day)

    fun onMonthSelected(month: String) = select(month = month)

    fun onYearSelected(year: String) = select(year = year)

    /**
     * The defaults are read when the call is made, so passing only one argument keeps the other
     * two current selections.
     */
    fun select(
        day: String? = state.value.dropdowns.selectedDay,
        month: String? = state.value.dropdowns.selectedMonth,
        year: String? = state.value.dropdowns.selectedYear
    ) {
        var result = BirthdateCalculator.update(
            current = state.value.dropdowns,
            selectedDay = day,
            selectedMonth = month,
            selectedYear = year
        )
        // The chosen day no longer exists for the new month/year: fall back to the last available day
        if (day != null && result.state.selectedDay == null) {
            // The retry picks the first component of the last entry in days. This needs days to be
            // non-empty, because last() throws on an empty list.
            result = BirthdateCalculator.update(result.state, selectedDay = result.state.days.last().first)
        }
        // Dropdowns and birthdate are replaced in one update, so collectors never see one without
        // the other.
        _state.update { state -> state.copy(dropdowns = result.state, birthdate = result.birthdate) }
    }
}
