/*
 * Passes repository results to observers: each Result emitted by the repository flow goes to the
 * result-state LiveData, and only non-empty lists also go to the data LiveData.
 */
package com.zenneto.data.search.magicSearch.example

import androidx.lifecycle.viewModelScope
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class MagicSearchExampleDataViewModel(private val magicSearchExampleRepository: MagicSearchExampleRepository): BaseDataViewModel<List<LoopExample>>() {
    fun getMagicSearchExamples() {
        viewModelScope.launch {
            magicSearchExampleRepository.getMagicSearchExamples(ResultState.Action.GET_MAGIC_SEARCH_EXAMPLES).collect {
                updateLiveData(it)
            }
        }
    }

    private fun updateLiveData(result: Result<List<LoopExample>>) {
        result.data?.let {
            // A null or empty list leaves the previous data value in place, while the state below
            // is still posted.
            if (it.isNotEmpty()) dataLiveData.postValue(it)
        }
        resultStateLiveData.postValue(result)
    }
}
