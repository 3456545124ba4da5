package com.talravan.ui.onboarding

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Screen-wide onboarding UI state:
 *  - progress — value shown by the progress indicator
 *  - isLastStep — whether the current step is the last one
 *  - current — the step the user is currently looking at
 *  - uiState — loading / success state of the screen
 */
data class OnboardingUiState(
    val progress: Int = 0,
    val isLastStep: Boolean = false,
    val current: OnboardingStep? = null,
    override val uiState: UiState = UiState(UiState.State.LOADING),
) : BaseUiState(uiState)
