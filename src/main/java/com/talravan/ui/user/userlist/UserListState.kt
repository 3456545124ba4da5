/*
 * Holds the user list screen's state: the shared uiState passed to BaseUiState, and an optional
 * list of users.
 */
package com.talravan.ui.user.userlist

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.user.UserScreenViewModel

data class UserListState(override val uiState: UiState,
                         val users: List<UserScreenViewModel>? = null
): BaseUiState(uiState)
