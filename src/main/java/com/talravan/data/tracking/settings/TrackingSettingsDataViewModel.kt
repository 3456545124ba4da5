/*
 * Applies tracking-setting toggles: each setter launches a coroutine in viewModelScope, collects
 * the repository flow, passes each Result through getCleanedResult, then hands it to
 * updateLiveData, which posts any TrackingSettingsPreferences payload to dataLiveData and then
 * calls updateScreenViewModel.
 */
package com.talravan.data.tracking.settings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class TrackingSettingsDataViewModel(private val trackingSettingsRepository: TrackingSettingsRepository) :
	BaseDataViewModel() {

	fun setAnalyticEnabled(enable: Boolean) {
		viewModelScope.launch {
			trackingSettingsRepository.setAnalyticEnabled(enable)
				.collect { dataResult ->
					updateLiveData(getCleanedResult(dataResult))
				}
		}
	}

	fun setConversionEnabled(enable: Boolean) {
		viewModelScope.launch {
			trackingSettingsRepository.setConversionEnabled(enable)
				.collect { dataResult ->
					updateLiveData(getCleanedResult(dataResult))
				}
		}
	}

	/**
	 * Update LiveData and update Android View
	 */
	@VisibleForTesting
	internal fun updateLiveData(result: Result) {
		(result.data as TrackingSettingsPreferences?)?.let { data ->
			dataLiveData.postValue(data)
		}
		// Runs even when the result carries no data, so the screen still receives the result
		// itself.
		updateScreenViewModel?.invoke(result)
	}

}
