/*
 * Holds the two consent flags plus a pending request to bring one consent into view.
 */
package com.talravan.ui.registration

data class RegistrationConsentsState(
    val hasAcceptedTerms: Boolean = false,
    val hasAcceptedSensitiveData: Boolean = false,
    val toBringIntoView: RegistrationConsent? = null,
    val bringIntoViewRequestId: Int = 0
)
