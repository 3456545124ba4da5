/*
 * Provides a concrete UI state fixed to UiState.State.NONE that carries no extra data.
 */
package com.talravan.ui.base.state

import com.talravan.ui.compose.UiState

class NeedHandleUiState : BaseUiState(UiState(UiState.State.NONE))
