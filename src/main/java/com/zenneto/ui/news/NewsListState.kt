/*
 * Immutable state of the news list screen: its UI status, the optional row view models and the
 * reminder view model.
 */
package com.zenneto.ui.news

import com.zenneto.ui.base.state.BaseUiState
import com.zenneto.ui.compose.UiState
import com.zenneto.ui.home.ReminderViewModel

data class NewsListState(override val uiState: UiState, val news: List<NewsScreenViewModel>? = null, val reminderViewModel: ReminderViewModel? = null) : BaseUiState(uiState)
