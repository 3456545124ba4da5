/*
 * Profile screen state: a UiState forwarded to BaseUiState, plus an optional user that defaults to
 * null.
 */
package com.talravan.ui.profile

import com.talravan.data.user.UserEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class ProfileState(
    override val uiState: UiState,
    val user: UserEntity? = null
) : BaseUiState(uiState)
