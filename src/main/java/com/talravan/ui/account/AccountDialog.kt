/*
 * Lists each dialog the account screen can show as a closed set of BaseDialogState cases, some
 * carrying the data the dialog opens with.
 */
package com.talravan.ui.account

import com.talravan.data.otp.OtpCountries
import com.talravan.ui.base.state.BaseDialogState

sealed interface AccountDialog : BaseDialogState {
    data class PhoneChange(val countries: OtpCountries) : AccountDialog

    data class EmailChange(val initialEmail: String?) : AccountDialog

    data object PasswordChange : AccountDialog

    /**
     * Data class equality means a different errorMessageRequestId makes two states with the same
     * message unequal.
     */
    data class OtpCode(
        val resendAvailableAt: Long,
        val errorMessage: String?,
        val errorMessageRequestId: Long,
    ) : AccountDialog

    data object Deactivation : AccountDialog

    data object Deletion : AccountDialog
}
