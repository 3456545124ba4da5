/*
 * Holds a user-list screen's UI status and its optional list of per-user view models.
 */
package com.zenneto.ui.user.userlist

import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.user.UserScreenViewModel

data class UserListState(
    override val uiState: UiState,
    val users: List<UserScreenViewModel>? = null
): BaseUiState(uiState)
