/*
 * Wraps the view model's step-transition-finished handler as a no-argument callback.
 */
package com.talravan.ui.registration

private class StepTransitionFinishedAction(
    private val viewModel: RegistrationScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onStepTransitionFinished()
    }
}
