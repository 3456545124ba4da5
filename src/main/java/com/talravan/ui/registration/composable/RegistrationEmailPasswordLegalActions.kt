/*
 * Bundles no-argument click callbacks for the terms and privacy links on the email-password step.
 */
package com.talravan.ui.registration.composable

data class RegistrationEmailPasswordLegalActions(
    val onTerms: () -> Unit,
    val onPrivacy: () -> Unit,
    val onPrivacyDetails: () -> Unit,
    val onGooglePrivacy: () -> Unit,
    val onGoogleTerms: () -> Unit,
)
