package com.zenneto.ui.home

import com.zenneto.data.home.HomeDataViewModel
import com.zenneto.data.reminder.Reminder
import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState

/**
 * Home is null until a first successful result supplies data. reminder is the last reminder
 * value set by ReminderViewModel, so a new reminder makes a state unequal to the previous one.
 */
data class HomeState(
    override val uiState: UiState,
    val home: HomeDataViewModel.Home? = null,
    val reminder: Reminder? = null
) : BaseUiState(uiState)
