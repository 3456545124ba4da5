/*
 * Holds an entrance phase, INACTIVE by default, and an optional lambda supplying alpha.
 */
package com.talravan.ui.registration.composable

data class RegistrationEntranceAnimation(
    val phase: RegistrationEntrancePhase = RegistrationEntrancePhase.INACTIVE,
    val alphaOverride: (() -> Float)? = null,
)
