/*
 * Forwards each updated list of local pictures to the registration fragment.
 */
package com.talravan.ui.registration

private class LocalPicturesUpdatedListener(
    private val fragment: RegistrationFragment,
) : (List<LocalPicture>) -> Unit {
    override fun invoke(pictures: List<LocalPicture>) {
        fragment.onLocalPicturesUpdated(pictures)
    }
}
