/*
 * Immutable UI state that pairs a UiState with help and subscription visibility flags, both false
 * by default.
 */
package com.talravan.ui

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class GlobalState(
    override val uiState: UiState,
    val isHelpVisible: Boolean = false,
    val isSubscriptionVisible: Boolean = false,
) : BaseUiState(uiState)
