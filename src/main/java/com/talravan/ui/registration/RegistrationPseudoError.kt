/*
 * Two plain values without data, one for each length bound a pseudo can break.
 */
package com.talravan.ui.registration

/**
 * Why a pseudo is refused: shorter than the minimum or longer than the maximum length.
 */
enum class RegistrationPseudoError {
    TOO_SHORT,
    TOO_LONG,
}
