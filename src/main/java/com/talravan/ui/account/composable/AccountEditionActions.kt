/*
 * Callbacks for email, password and phone changes, one-time code confirm, resend and cancel, and
 * sought gender updates.
 */
package com.talravan.ui.account.composable

data class AccountEditionActions(
    val onEmailConfirmed: (String, String?) -> Unit,
    val onPasswordConfirmed: (String, String) -> Unit,
    val onPhoneConfirmed: (String, String) -> Unit,
    val onOtpCodeConfirmed: (String) -> Unit,
    val onOtpCodeResendClick: () -> Unit,
    val onOtpCancel: () -> Unit,
    val onSoughtGenderUpdate: (HashMap<String, Int?>) -> Unit,
)
