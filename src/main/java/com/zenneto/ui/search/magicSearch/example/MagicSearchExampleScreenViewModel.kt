/*
 * Exposes a MagicSearchExampleDataViewModel built from the given repository and wired to this
 * screen's result-state and event LiveData, so the data view model's updates reach the screen; the
 * screen's own state starts as an empty NeedHandleUiState.
 */
package com.zenneto.ui.search.magicSearch.example

import com.zenneto.data.search.magicSearch.example.MagicSearchExampleDataViewModel
import com.zenneto.data.search.magicSearch.example.MagicSearchExampleRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState

class MagicSearchExampleScreenViewModel(
    private val magicSearchExampleRepository: MagicSearchExampleRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    val magicSearchExampleDataViewModel: MagicSearchExampleDataViewModel =
        MagicSearchExampleDataViewModel(magicSearchExampleRepository).apply {
            setLiveData(
                uiStateLiveData = resultStateLiveData,
                eventsLiveData = eventsLiveData
            )
        }
}
