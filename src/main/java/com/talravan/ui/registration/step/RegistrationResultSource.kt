/*
 * Three plain values without data, one for each view model a result can come from.
 */
package com.talravan.ui.registration.step

/**
 * The view model a result observed during finalization comes from.
 */
enum class RegistrationResultSource {
    REGISTRATION,
    CREDENTIALS,
    GLOBAL,
}
