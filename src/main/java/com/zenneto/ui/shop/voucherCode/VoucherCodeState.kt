/*
 * Immutable screen state that passes its single UiState to BaseUiState.
 */
package com.zenneto.ui.shop.voucherCode

import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState

data class VoucherCodeState(
    override val uiState: UiState
): BaseUiState(uiState)
