package com.talravan.ui.registration.composable

/**
 * Bundle of callbacks for the registration input steps.
 */
data class RegistrationInputActions(
    val onGenderSelected: (Int) -> Unit,
    val birthdate: RegistrationBirthdateActions,
    val onPseudoChanged: (String) -> Unit,
    val onPseudoErrorDismissed: () -> Unit,
)
