/*
 * Carries a single UiState and passes it unchanged to BaseUiState.
 */
package com.talravan.ui.dev

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class DevSettingsState(
    override val uiState: UiState
) : BaseUiState(uiState = uiState)
