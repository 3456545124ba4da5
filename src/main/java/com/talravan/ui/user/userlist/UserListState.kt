package com.talravan.ui.user.userlist

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * A null user list is distinct from an empty one.
 */
data class UserListState(override val uiState: UiState,
                         val users: List<User>? = null
): BaseUiState(uiState)
