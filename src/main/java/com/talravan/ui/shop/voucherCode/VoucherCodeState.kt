/*
 * Holds one UiState as the voucher screen's whole state.
 */
package com.talravan.ui.shop.voucherCode

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class VoucherCodeState(override val uiState: UiState) : BaseUiState(uiState)
