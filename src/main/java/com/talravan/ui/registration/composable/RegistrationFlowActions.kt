/*
 * Groups flow-level callbacks: advancing, transition finished, sign-in, support, and allowing or
 * skipping geolocation.
 */
package com.talravan.ui.registration.composable

data class RegistrationFlowActions(
    val onNext: () -> Unit,
    val onStepTransitionFinished: () -> Unit,
    val onSignIn: () -> Unit,
    val onSupport: () -> Unit,
    val onGeolocationAllow: () -> Unit,
    val onGeolocationSkip: () -> Unit,
)
