/*
 * Groups the callbacks the email-and-password step raises for input changes, both consent toggles,
 * per-field error dismissal, focus and scroll acknowledgements, and submission.
 */
package com.talravan.ui.registration.composable

import com.talravan.ui.registration.RegistrationCredentialsField

data class RegistrationEmailPasswordActions(
    val onEmailChanged: (String) -> Unit,
    val onPasswordChanged: (String) -> Unit,
    val onTermsConsentChanged: (Boolean) -> Unit,
    val onSensitiveDataConsentChanged: (Boolean) -> Unit,
    val onErrorDismissed: (RegistrationCredentialsField) -> Unit,
    val onFocusRequestHandled: () -> Unit,
    val onBringIntoViewHandled: () -> Unit,
    val onSubmit: () -> Unit,
)
