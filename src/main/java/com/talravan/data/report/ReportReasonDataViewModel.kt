/*
 * Loads report reasons from the repository and republishes every emitted result through the
 * LiveData and callback inherited from BaseDataViewModel.
 */
package com.talravan.data.report

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class ReportReasonDataViewModel(private val reportReasonRepository: ReportReasonRepository) :
    BaseDataViewModel() {

    /**
     * Each call starts a new collection in viewModelScope, so repeated calls run side by side
     * until the ViewModel is cleared.
     */
    fun getReportReasons() {
        viewModelScope.launch {
            reportReasonRepository.getReportReasons(ResultState.Action.GET_REPORT_REASONS).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    /**
     * Data is posted only when non-null, while the whole result is always posted and passed to
     * updateScreenViewModel if set.
     */
    private fun updateLiveData(result: Result) {
        result.data?.let { dataLiveData.postValue(it) }
        resultStateLiveData.postValue(result)
        updateScreenViewModel?.invoke(result)
    }
}
