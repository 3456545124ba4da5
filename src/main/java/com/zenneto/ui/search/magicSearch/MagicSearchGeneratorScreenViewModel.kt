/*
 * Screen view model for the magic search generator. It connects a
 * MagicSearchGeneratorDataViewModel to its own result-state and event LiveData and exposes the
 * loaded criteria.
 */
package com.zenneto.ui.search.magicSearch

import com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class MagicSearchGeneratorScreenViewModel(
  private val magicSearchGeneratorRepository: MagicSearchGeneratorRepository
) : BaseScreenViewModel<NeedHandleUiState>() {

  val magicSearchGeneratorDataViewModel = MagicSearchGeneratorDataViewModel(magicSearchGeneratorRepository)

  init {
    magicSearchGeneratorDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
  }

  /**
   * This is null until the delegate holds data, and it reads the delegate's current value on each
   * access.
   */
  val criteria: List<MagicSearchGeneratorProfileCriteria>? get() = magicSearchGeneratorDataViewModel.data.value?.criteria

  override fun provideInitialState(): NeedHandleUiState {
    return NeedHandleUiState()
  }

  fun onDataUpdated() {
    // postValue delivers the DataUpdated event on the main thread, so this can be called from any
    // thread.
    eventsLiveData.postValue(Event(Events.DataUpdated()))
  }

}
