/*
 * Holds the launch screen's seven event callbacks as one value: two field-edit handlers that take
 * the new text, and five no-argument actions.
 */
package com.talravan.ui.launch.composable

internal data class LaunchScreenActions(
    val onEmailChanged: (String) -> Unit,
    val onPasswordChanged: (String) -> Unit,
    val onSignIn: () -> Unit,
    val onForgottenPassword: () -> Unit,
    val onRegistration: () -> Unit,
    val onSupport: () -> Unit,
    val onDisclaimerDismiss: () -> Unit,
)
