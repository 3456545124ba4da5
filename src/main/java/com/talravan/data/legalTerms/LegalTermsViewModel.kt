/*
 * Launches repository flows in viewModelScope and passes each result through getCleanedResult
 * before posting it to LiveData.
 */
package com.talravan.data.legalTerms

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class LegalTermsViewModel(private val legalTermsRepository: LegalTermsRepository) : BaseDataViewModel() {

    fun getLegalTerms() {
        /** new coroutine: get legal terms */
        viewModelScope.launch {
            legalTermsRepository.getLegalTerms(ResultState.Action.GET_LEGAL_TERMS).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    fun acceptLegalTerms() {
        /** new coroutine: accept legal terms */
        viewModelScope.launch {
            legalTermsRepository.postLegalTerms(ResultState.Action.POST_LEGAL_TERMS).collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }

    private fun updateLiveData(result: Result) {
        // Null data skips dataLiveData while the result state is still posted. Non-null data that
        // is not a LegalTerms makes this cast throw.
        val data: LegalTerms? = result.data as LegalTerms?
        if (data != null) {
            dataLiveData.postValue(data!!)
        }
        resultStateLiveData.postValue(result)
    }
}
