package com.talravan.ui.registration.composable

/**
 * By default the phase is INACTIVE and there is no alpha override.
 */
internal data class RegistrationEntranceAnimation(
    val phase: RegistrationEntrancePhase = RegistrationEntrancePhase.INACTIVE,
    val alphaOverride: (() -> Float)? = null,
)
