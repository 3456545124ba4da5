/*
 * Immutable rating screen state: UI status, optional rating data, a stats flag and a one-shot
 * expand flag.
 */
package com.talravan.ui.user.rating

import com.talravan.data.user.rating.RatingData
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class RatingState(
    override val uiState: UiState,
    val ratingData: RatingData? = null,
    val showStats: Boolean = false,
    val shouldExpand: Boolean = false,
) : BaseUiState(uiState)
