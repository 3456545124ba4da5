/*
 * Groups the account screen's toolbar, edition and management callbacks into one object.
 */
package com.talravan.ui.account.composable

data class AccountActions(
    val toolbar: AccountToolbarActions,
    val edition: AccountEditionActions,
    val management: AccountManagementActions,
)
