/*
 * Two plain values without data, one for each text field of the step.
 */
package com.talravan.ui.registration

/**
 * The text fields of the email and password step, used to focus a field or dismiss its error.
 */
enum class RegistrationCredentialsField {
    EMAIL,
    PASSWORD,
}
