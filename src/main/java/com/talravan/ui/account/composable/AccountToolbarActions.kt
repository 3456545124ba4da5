/*
 * Groups the account toolbar's back, title and sign-out callbacks.
 */
package com.talravan.ui.account.composable

data class AccountToolbarActions(
    val onNavigateBack: () -> Unit,
    val onTitleClick: () -> Unit,
    val onSignOutClick: () -> Unit
)
