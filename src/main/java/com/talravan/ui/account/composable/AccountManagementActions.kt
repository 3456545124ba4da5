/*
 * Callbacks for deactivating the account, deleting it with a string argument, and opening dev
 * settings.
 */
package com.talravan.ui.account.composable

data class AccountManagementActions(
    val onDeactivateConfirmed: () -> Unit,
    val onDeletionConfirmed: (String) -> Unit,
    val onDevSettingsClick: () -> Unit,
)
