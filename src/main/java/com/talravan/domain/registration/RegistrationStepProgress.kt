package com.talravan.domain.registration

import com.talravan.ui.registration.step.RegistrationStep

/**
 * Tracks progress through the registration steps.
 *
 * [stepEntry] is replaced with a fresh marker on every step entry, so a caller holding an
 * older marker can tell through [isStillOn] that the step has since been left.
 * [isGeolocationSkipRequested] records a pending geolocation skip for the current step, and
 * the steps already handled by fast registration are remembered until [reset].
 */
class RegistrationStepProgress {

    private val fastRegistrationHandledSteps = mutableSetOf<RegistrationStep>()

    var stepEntry: Any = Any()
        private set

    var isGeolocationSkipRequested: Boolean = false
        private set

    fun onStepEntered() {
        // A fresh identity object, so markers taken before this entry fail isStillOn.
        stepEntry = Any()
        isGeolocationSkipRequested = false
    }

    fun isStillOn(marker: Any): Boolean = marker === stepEntry

    fun requestGeolocationSkip() {
        isGeolocationSkipRequested = true
    }

    fun clearGeolocationSkip() {
        isGeolocationSkipRequested = false
    }

    /**
     * Returns true only the first time a step is taken; repeats return false until reset.
     */
    fun takeFastRegistrationStep(step: RegistrationStep): Boolean =
        fastRegistrationHandledSteps.add(step)

    fun isFastRegistrationStepTaken(step: RegistrationStep): Boolean =
        step in fastRegistrationHandledSteps

    /**
     * Also invalidates held markers and drops any pending geolocation skip.
     */
    fun reset() {
        onStepEntered()
        fastRegistrationHandledSteps.clear()
    }
}
