/*
 * Screen state handed to BaseUiState; account stays null and the phone not editable unless set.
 */
package com.talravan.ui.account

import com.talravan.data.account.AccountEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class AccountState(
    override val uiState: UiState,
    val account: AccountEntity? = null,
    val isPhoneEditable: Boolean = false,
) : BaseUiState(uiState)
