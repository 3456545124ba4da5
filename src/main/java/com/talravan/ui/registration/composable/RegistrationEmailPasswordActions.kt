package com.talravan.ui.registration.composable

/**
 * Groups the email and password step's callbacks so they can be passed as one value instead of
 * eight parameters.
 */
internal data class RegistrationEmailPasswordActions(
    val onEmailChanged: (String) -> Unit,
    val onPasswordChanged: (String) -> Unit,
    val onTermsConsentChanged: (Boolean) -> Unit,
    val onSensitiveDataConsentChanged: (Boolean) -> Unit,
    val onErrorDismissed: (Any?) -> Unit,
    val onFocusRequestHandled: () -> Unit,
    val onBringIntoViewHandled: () -> Unit,
    val onSubmit: () -> Unit,
)
