/*
 * Immutable screen state holding the load status and both toggle values, copied by updateUI on
 * each change.
 */
package com.talravan.ui.tracking.settings

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class TrackingSettingsState(
    override val uiState: UiState,
    val isAnalyticEnabled: Boolean,
    val isConversionEnabled: Boolean
) : BaseUiState(uiState)
