/*
 * Describes a step button: its label, enabled and loading flags, and click handler.
 */
package com.talravan.ui.registration.composable

data class RegistrationStepActionButton(
    val label: String,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val onClick: () -> Unit,
)
