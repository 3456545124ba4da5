/*
 * Shows a birthdate edit screen with a back toolbar, an optional centred title and three dropdowns
 * for day, month and year. ProfileEditBirthdateScreen collects the view model's state flow and
 * passes it, together with the view model's selection methods, to ProfileEditBirthdateContent.
 * ProfileEditBirthdateContent renders only from its parameters. Each dropdown choice goes back to
 * the view model, which emits a new state that recomposes the content.
 */
package com.talravan.ui.profile.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.BirthdateDropdownsComposable
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun ProfileEditBirthdateScreen(
    model: ProfileEditBirthdateScreenViewModel,
    onBackClick: () -> Unit
) {
    // collectAsState re-reads on every emission, so each day, month or year selection recomposes
    // the dropdowns with the recalculated options.
    val state by model.state.collectAsState()
    ProfileEditBirthdateContent(
        state = state,
        onBackClick = onBackClick,
        onDaySelected = model::onDaySelected,
        onMonthSelected = model::onMonthSelected,
        onYearSelected = model::onYearSelected
    )
}

@Composable
fun ProfileEditBirthdateContent(
    state: ProfileEditBirthdateState,
    onBackClick: () -> Unit,
    onDaySelected: (String) -> Unit,
    onMonthSelected: (String) -> Unit,
    onYearSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                onNavigateBack = onBackClick
            )
        )

        // This box and the spacer below the dropdowns both take weight 1f, so they split the
        // leftover height equally and the title sits centred in the upper half.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A null title leaves the box empty but still weighted, so the dropdowns keep the same
            // position whether or not a title is set.
            state.title?.let {
                Text(
                    text = it,
                    style = TalravanTheme.font.title2,
                    color = TalravanTheme.color.colorPrimaryDark
                )
            }
        }

        BirthdateDropdownsComposable(
            state = state.dropdowns,
            onDaySelected = onDaySelected,
            onMonthSelected = onMonthSelected,
            onYearSelected = onYearSelected,
            modifier = Modifier.padding(horizontal = TalravanTheme.dimen.x9Big)
        )

        Spacer(modifier = Modifier.weight(1f))

        // A toolbar-height gap at the bottom balances the toolbar at the top, so the two equal
        // weighted areas centre the dropdowns in the whole column.
        Spacer(modifier = Modifier.height(TalravanTheme.dimen.toolbarHeight))
    }
}
