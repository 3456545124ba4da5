/*
 * A sealed set of states for a survey screen, where Error carries an optional message and
 * IncompleteDistant an optional pseudo.
 */
package com.talravan.ui.reward.magicmode.profile.composable

sealed interface MagicModeSurveyUiState {
    data object Loading : MagicModeSurveyUiState
    data class Error(val message: String?) : MagicModeSurveyUiState
    data object IncompleteMe : MagicModeSurveyUiState
    data class IncompleteDistant(val pseudo: String?) : MagicModeSurveyUiState
    data object Content : MagicModeSurveyUiState
}
