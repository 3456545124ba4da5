/*
 * Wraps the registration view model's dialog dismissal as a no-argument callback.
 */
package com.talravan.ui.registration

private class DismissDialogAction(
    private val viewModel: RegistrationScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissDialog()
    }
}
