/*
 * Holds the pseudo field's text, length limits and current error. validated() picks TOO_SHORT or
 * TOO_LONG and bumps errorRequestId, while errorDismissed() clears only the error.
 */
package com.talravan.ui.registration

data class RegistrationPseudoState(
    val value: String = "",
    val isSubmitEnabled: Boolean = false,
    val minLength: Int = 3,
    val maxLength: Int = 13,
    val error: RegistrationPseudoError? = null,
    val errorRequestId: Int = 0
) {
    fun validated() : RegistrationPseudoState {
        val nextError = when {
            value.length < minLength -> RegistrationPseudoError.TOO_SHORT
            // A maxLength of zero or less turns the upper bound off.
            maxLength > 0 && value.length > maxLength -> RegistrationPseudoError.TOO_LONG
            else -> null
        }

        return copy(
            error = nextError,
            errorRequestId = errorRequestId + 1
        )
    }

    fun errorDismissed(): RegistrationPseudoState {
        return copy(error = null)
    }
}
