/*
 * Pairs a secondary action's display label with the callback it runs.
 */
package com.talravan.ui.registration.composable

data class RegistrationStepSecondaryAction(
    val label: String,
    val onClick: () -> Unit,
)
