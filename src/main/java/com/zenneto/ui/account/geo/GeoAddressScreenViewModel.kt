/*
 * Screen view model that hands geo address loading to a GeoAddressDataViewModel built on the same
 * repository, sharing the base class's state and event LiveData with it.
 */
package com.zenneto.ui.account.geo

import com.zenneto.data.account.geo.GeoAddressDataViewModel
import com.zenneto.data.account.geo.GeoResultRepository
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState

class GeoAddressScreenViewModel(private val geoResultRepository: GeoResultRepository) :
  BaseScreenViewModel<NeedHandleUiState>() {
  
  val geoAddressDataViewModel = GeoAddressDataViewModel(geoResultRepository)
  
  init {
    // Runs after geoAddressDataViewModel is initialized, because Kotlin runs property initializers
    // and init blocks in declaration order.
    geoAddressDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
  }
  
  /**
   * Reads the data model's LiveData on each access, so it is null while no value is set.
   */
  val data: GeoAddressDataViewModel.GeoAddress?
    get() = geoAddressDataViewModel.data.value
  
  override fun provideInitialState() = NeedHandleUiState()
}
