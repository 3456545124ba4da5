/*
 * Shows the birthdate step of registration: the shared birthdate dropdowns inside the common step
 * scaffold, under the registration title and a gender-dependent subtitle, with a Next button. No
 * state is kept here; selections leave through the three callbacks, and the caller supplies the
 * updated state back.
 */
package com.talravan.ui.registration.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.helper.dropdown.BirthdateDropdownsState
import com.talravan.ui.compose.composable.common.BirthdateDropdownsComposable
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun RegistrationBirthdateComposable(
    modifier: Modifier = Modifier,
    state: BirthdateDropdownsState,
    gender: Int?,
    animationState: RegistrationStepAnimationState = RegistrationStepAnimationState(),
    onDaySelected: (String) -> Unit,
    onMonthSelected: (String) -> Unit,
    onYearSelected: (String) -> Unit,
    onNext: () -> Unit,
) {
    // The Next button's enabled flag is read from state.isValid, so it follows whatever state the
    // caller passes on each recomposition.
    RegistrationStepScaffoldComposable(
        modifier = modifier,
        titleText = stringResource(R.string.inscription),
        subtitleText = stringResource(
            // A gender value of 1 selects the feminine wording; anything else, including null, the masculine one.
            if (gender == 1) {
                R.string.reg_birthdate_girl
            } else {
                R.string.reg_birthdate_boy
            },
        ),
        primaryButton = RegistrationStepActionButton(
            label = stringResource(R.string.next),
            isEnabled = state.isValid,
            onClick = onNext,
        ),
        animationState = animationState,
        contentTopMargin = TalravanTheme.dimen.x2Big,
    ) {
        // Day, month and year selections are forwarded unchanged as strings; nothing here parses
        // or validates them.
        BirthdateDropdownsComposable(
            state = state,
            onDaySelected = onDaySelected,
            onMonthSelected = onMonthSelected,
            onYearSelected = onYearSelected,
        )
    }
}
