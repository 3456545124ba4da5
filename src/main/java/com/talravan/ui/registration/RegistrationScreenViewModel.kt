package com.talravan.ui.registration

import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.registration.RegistrationEntity
import com.talravan.helper.VerifyHelper
import kotlin.math.max

/**
 * A null field config falls back to the defaults of RegistrationPseudoState, 3 and 13.
 */
val ProfileFieldEntity?.pseudoMinLength: Int
    get() = this?.minLength ?: RegistrationPseudoState().minLength

val ProfileFieldEntity?.pseudoMaxLength: Int
    get() = this?.maxLength ?: RegistrationPseudoState().maxLength

fun RegistrationEntity?.hasCompleteCredentials(): Boolean {
    val email = this?.email
    val password = this?.password
    // Blank values are rejected before VerifyHelper runs; a null result from each check counts as
    // valid.
    if (email.isNullOrBlank() || password.isNullOrBlank()) return false
    return VerifyHelper.checkEmail(email) == null &&
        VerifyHelper.checkPassword(password) == null
}

fun RegistrationEntity?.hasAcceptablePseudo(profileFieldEntity: ProfileFieldEntity?): Boolean {
    val pseudoLength = this?.pseudo?.length ?: 0
    val pseudoMaxLength = profileFieldEntity.pseudoMaxLength

    // A minimum of at least 1 keeps an empty or missing pseudo from passing even if the configured
    // minimum is 0; a maximum of zero or below means no limit.
    return pseudoLength >= max(1, profileFieldEntity.pseudoMinLength) &&
        (pseudoMaxLength <= 0 || pseudoLength <= pseudoMaxLength)
}
