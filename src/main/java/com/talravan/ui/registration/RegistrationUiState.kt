/*
 * Holds the whole registration screen state in one immutable value, which the view model replaces
 * through copy on every change. currentStep is the step shown; pendingStep is set only while a
 * deferred move waits for its transition.
 */
package com.talravan.ui.registration

import com.talravan.helper.dropdown.BirthdateDropdownsState
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.registration.step.RegistrationStep

data class RegistrationUiState(
    override val uiState: UiState = UiState(UiState.State.NONE),

    val steps: List<RegistrationStep> = emptyList(),
    val currentStep: RegistrationStep = RegistrationStep.Gender,
    val pendingStep: RegistrationStep? = null,
    val isStepEnteredForward: Boolean = false,

    val selectedGender: Int? = null,

    val pseudo: RegistrationPseudoState = RegistrationPseudoState(),
    val birthdate: BirthdateDropdownsState = BirthdateDropdownsState(),
    val credentials: RegistrationCredentialsState = RegistrationCredentialsState()
) : BaseUiState(uiState)
