/*
 * Holds an entrance phase and key; playNow returns a RUNNING copy with key incremented, e.g. 0 to
 * 1.
 */
package com.talravan.ui.registration.composable

data class RegistrationTitleEntrance(
    val phase: RegistrationEntrancePhase = RegistrationEntrancePhase.INACTIVE,
    val key: Int = 0,
) {
    fun playNow() = copy(phase = RegistrationEntrancePhase.RUNNING, key = key + 1)
}
