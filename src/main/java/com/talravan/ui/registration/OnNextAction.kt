/*
 * Wraps the fragment's onNext step as a no-argument callback.
 */
package com.talravan.ui.registration

private class OnNextAction(
    private val fragment: RegistrationFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.onNext()
    }
}
