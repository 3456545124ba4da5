/*
 * Immutable registration form state in which each method returns an updated copy. validated()
 * fills in the error resources and raises focus and message requests. focusRequestHandled() and
 * bringIntoViewHandled() reset the matching request fields to null and 0, and errorDismissed()
 * clears one field's error.
 */
package com.talravan.ui.registration

import androidx.annotation.AnyRes
import com.talravan.helper.VerifyHelper

data class RegistrationCredentialsState(
    val email: String = "",
    val password: String = "",
    @AnyRes val emailErrorResource: Int? = null,
    @AnyRes val passwordErrorResource: Int? = null,
    val fieldToFocus: RegistrationCredentialsField? = null,
    val focusRequestId: Int = 0,
    val validationMessageRequestId: Int = 0,
    val isLoading: Boolean = false,
    val consents: RegistrationConsentsState = RegistrationConsentsState()
) {
    val isEmailPasswordSubmitEnabled: Boolean
        get() = email.length > 2 && password.length > 2

    fun validated(): RegistrationCredentialsState {
        val emailError = VerifyHelper.checkEmail(email)
        // The password is checked only once the email passes, so at most one error is set per
        // call.
        val passwordError = if (emailError == null) VerifyHelper.checkPassword(password) else null
        val field = when {
            emailError != null -> RegistrationCredentialsField.EMAIL
            passwordError != null -> RegistrationCredentialsField.PASSWORD
            else -> null
        }

        // Both request ids grow on every call, even without errors, so a repeated identical result
        // still counts as a new request.
        return copy(
            emailErrorResource = emailError,
            passwordErrorResource = passwordError,
            fieldToFocus = field,
            focusRequestId = focusRequestId + 1,
            validationMessageRequestId = validationMessageRequestId + 1
        )
    }

    /**
     * Keeps each field that differs from the given state and otherwise takes the fallback. For
     * example, an email equal to state.email becomes fallbackEmail.
     */
    fun withPersisted(state: RegistrationCredentialsState, fallbackEmail: String, fallbackPassword: String) =
            copy(
                email = if (email != state.email) email else fallbackEmail,
                password = if (password != state.password) password else fallbackPassword
            )

    fun focusRequestHandled() = copy(fieldToFocus = null, focusRequestId = 0)

    fun bringIntoViewHandled() = copy(
        consents = consents.copy(
            toBringIntoView = null,
            bringIntoViewRequestId = 0
        )
    )

    fun errorDismissed(field: RegistrationCredentialsField) = when (field) {
        RegistrationCredentialsField.EMAIL -> copy(emailErrorResource = null)
        RegistrationCredentialsField.PASSWORD -> copy(passwordErrorResource = null)
    }
}
