package com.talravan.ui.profile

import com.talravan.data.account.AccountEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Screen state; account stays null until the first successful load.
 */
data class MyProfileState(
    override val uiState: UiState,
    val account: AccountEntity? = null,
) : BaseUiState(uiState)
