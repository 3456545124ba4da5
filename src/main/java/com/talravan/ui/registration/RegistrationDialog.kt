/*
 * Dialogs the registration flow can show: one for each missing consent, and privacy details
 * carrying a support email.
 */
package com.talravan.ui.registration

import com.talravan.ui.base.state.BaseDialogState

sealed interface RegistrationDialog : BaseDialogState {
    data object MissingTermsConsent : RegistrationDialog
    data object MissingSensitiveDataConsent : RegistrationDialog
    data class PrivacyDetails(val supportEmail: String) : RegistrationDialog
}
