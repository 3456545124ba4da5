/*
 * Immutable state of the sign-in form, with defaults describing an empty form.
 */
package com.talravan.ui.launch

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class CredentialsUiState(
    override val uiState: UiState = UiState(UiState.State.NONE),

    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val errorMessageRequestId: Int = 0,
    val isDevToolsVisible: Boolean = false,
    val apiEnvironment: String = "",
) : BaseUiState(uiState) {
    /**
     * Blank input counts as empty, so a password of spaces keeps sign-in disabled. isLoading is
     * not considered here.
     */
    fun isSignInEnabled(): Boolean = email.isNotBlank() && password.isNotBlank()
}
