/*
 * Three plain values without data, naming the phases of the entrance animation.
 */
package com.talravan.ui.registration.composable

/**
 * INACTIVE: no entrance animation; PENDING: waiting for the load before playing; RUNNING: playing.
 */
enum class RegistrationEntrancePhase {
    INACTIVE,
    PENDING,
    RUNNING,
}
