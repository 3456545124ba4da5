/*
 * Two plain values without data, one for each consent the step asks for.
 */
package com.talravan.ui.registration

/**
 * The consents the email and password step asks for before the account is created.
 */
enum class RegistrationConsent {
    TERMS,
    SENSITIVE_DATA,
}
