/*
 * Screen state where isNinjaEnabled stays null until set, and the UI state defaults to success.
 */
package com.talravan.ui.reward.magicmode

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class MagicModeState(
    override val uiState: UiState = UiState(UiState.State.SUCCESS),
    val isNinjaEnabled: Boolean? = null
) : BaseUiState(uiState)
