/*
 * Sends the GTM registration intent event with the gender selected in the state given at
 * construction.
 */
package com.talravan.ui.registration

import com.talravan.helper.tracking.gtm.GTMEventHelper

private class RegistrationIntentEventSender(
    private val state: RegistrationUiState
) {
    fun send() {
        GTMEventHelper.sendRegistrationIntentEvent(
            state.selectedGender
        )
    }
}
