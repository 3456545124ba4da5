/*
 * Immutable snapshot of one matching-survey screen: question title, choices, previous/next flags,
 * completion rate, and thanks and dismiss flags.
 */
package com.talravan.ui.survey

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

/**
 * Only uiState lacks a default, so it must always be passed; it is also handed to BaseUiState.
 */
data class MatchingSurveyUiState(
    override val uiState: UiState,
    val questionTitle: String = "",
    val choices: List<MatchingSurveyChoice> = emptyList(),
    val canGoPrevious: Boolean = false,
    val canGoNext: Boolean = false,
    val completionRate: Int = 0,
    val showThanks: Boolean = false,
    val shouldDismiss: Boolean = false
) : BaseUiState(uiState)
