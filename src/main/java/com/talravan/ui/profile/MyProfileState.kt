package com.talravan.ui.profile

import com.talravan.data.account.AccountEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Screen state; account stays null until the first successful load. Not a data class: an
 * AccountEntity equals another without looking at its user, so a load that brings the user's
 * fields or pictures must still replace the state.
 */
class MyProfileState(
    override val uiState: UiState,
    val account: AccountEntity? = null,
) : BaseUiState(uiState)
