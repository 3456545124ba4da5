package com.zenneto.ui.home

import com.zenneto.data.home.HomeDataViewModel
import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState

/**
 * Home is null until a first successful result supplies data.
 */
data class HomeState(
    override val uiState: UiState,
    val home: HomeDataViewModel.Home? = null
) : BaseUiState(uiState)
