/*
 * Wraps the fragment's sign-in handler as a no-argument callback.
 */
package com.talravan.ui.registration

private class SignInAction(
    private val fragment: RegistrationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onSignIn()
    }
}
