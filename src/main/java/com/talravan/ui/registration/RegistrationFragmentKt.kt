/*
 * Builds the registration form's input callbacks by binding each one to a registration view model
 * handler, with the day, month and year picks grouped into a nested birthdate object.
 */
package com.talravan.ui.registration

import com.talravan.ui.registration.composable.RegistrationBirthdateActions
import com.talravan.ui.registration.composable.RegistrationInputActions

fun createRegistrationInputActions(model: RegistrationScreenViewModel): RegistrationInputActions {
    // Each member reference passes the UI's argument straight to the matching view-model handler,
    // and nothing is validated here.
    return RegistrationInputActions(
        onGenderSelected = model::onGenderSelected,
        birthdate = RegistrationBirthdateActions(
            onDaySelected = model::onDaySelected,
            onMonthSelected = model::onMonthSelected,
            onYearSelected = model::onYearSelected
        ),
        onPseudoChanged = model::onPseudoChanged,
        onPseudoErrorDismissed = { model.onPseudoErrorDismissed() }
    )
}
