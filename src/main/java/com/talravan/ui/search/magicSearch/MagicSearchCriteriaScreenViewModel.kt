/*
 * Holds the editor state for one criterion: setEdit rebuilds it wholesale from an edit, after
 * which setRange and toggleValue change only the selected values.
 */
package com.talravan.ui.search.magicSearch

import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import kotlinx.coroutines.flow.update

class MagicSearchCriteriaScreenViewModel :
    BaseScreenViewModel<MagicSearchCriteriaUiState>() {

    override fun provideInitialState() = MagicSearchCriteriaUiState(
        uiState = UiState(UiState.State.SUCCESS),
    )

    fun setEdit(edit: MagicSearchCriteriaEdit) {
        _state.value = MagicSearchCriteriaUiState.from(edit)
    }

    fun setRange(min: Int, max: Int) {
        _state.update {
            it.copy(values = listOf(min, max))
        }
    }

    /**
     * Removing a selected id always succeeds; adding one is ignored when canSelectMore is false,
     * such as at the hashtag limit or for a non-hashtag criterion.
     */
    fun toggleValue(id: Int) {
        _state.update { state ->
            if (state.values.contains(id)) {
                state.copy(values = state.values - id)
            } else if (state.canSelectMore) {
                state.copy(values = state.values + id)
            } else {
                state
            }
        }
    }
}
