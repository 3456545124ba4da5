/*
 * Immutable snapshot of the news list screen: UI state, optional item view models and the reminder
 * view model.
 */
package com.talravan.ui.news

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState
import com.talravan.ui.home.ReminderViewModel

data class NewsListState(
    override val uiState: UiState,
    val news: List<NewsScreenViewModel>? = null,
    val reminderViewModel: ReminderViewModel? = null,
) : BaseUiState(uiState)
