/*
 * Screen view model for search settings that hands loading to a SearchSettingsDataViewModel built
 * from the repository, and shares its own result-state and event LiveData with it so that loads
 * report through this screen.
 */
package com.zenneto.ui.search

import com.zenneto.data.search.SearchSetting
import com.zenneto.data.search.SearchSettingsDataViewModel
import com.zenneto.data.search.SearchSettingsRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState

class SearchSettingsScreenViewModel(private val searchSettingsRepository: SearchSettingsRepository) : BaseScreenViewModel<NeedHandleUiState>() {

  val searchSettingsDataViewModel = SearchSettingsDataViewModel(searchSettingsRepository)

  init {
    searchSettingsDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
  }

  /**
   * This reads the delegate's current value on each access and is null until the delegate holds
   * data.
   */
  val data: List<SearchSetting>? get() = searchSettingsDataViewModel.data.value

  override fun provideInitialState(): NeedHandleUiState {
    return NeedHandleUiState()
  }

}
