/*
 * Holds one home screen state as a data class: the UiState passed on to BaseUiState, the home data
 * and the reminder value, the last two defaulting to null.
 */
package com.talravan.ui.home

import com.talravan.data.home.HomeDataViewModel
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class HomeState(

    override val uiState: UiState,
    val home: HomeDataViewModel.Home? = null,
    val reminder: Any? = null,

) : BaseUiState(
    uiState = uiState,
)
