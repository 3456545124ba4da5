/*
 * One-shot outcome of a finalization attempt; Failed carries the isBanned flag.
 */
package com.talravan.ui.registration.step

internal sealed class RegistrationFinalizationEvent {
    data class Failed(val isBanned: Boolean) : RegistrationFinalizationEvent()
}
