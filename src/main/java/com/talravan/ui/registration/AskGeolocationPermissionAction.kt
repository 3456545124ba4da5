/*
 * Wraps the fragment's geolocation permission request as a no-argument callback.
 */
package com.talravan.ui.registration

private class AskGeolocationPermissionAction(
    private val fragment: RegistrationFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.askGeolocationPermission()
    }
}
