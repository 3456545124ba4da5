/*
 * Bridges the repository's Result flow to LiveData: each emitted Result is posted to the result
 * state, and only a non-empty example list is also posted as data.
 */
package com.talravan.data.search.magicSearch.example

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch

class MagicSearchExampleDataViewModel(private val magicSearchExampleRepository: MagicSearchExampleRepository) :
    BaseDataViewModel() {

    fun getMagicSearchExamples(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            magicSearchExampleRepository.getMagicSearchExamples(forceRefresh).collect {
                updateLiveData(it)
            }
        }
    }

    private fun updateLiveData(result: Result) {
        (result.data as List<LoopExampleEntity>?)?.let { list ->
            if (list.isNotEmpty()) {
                // A null or empty list leaves the previously posted data untouched, while the
                // state LiveData still receives the Result.
                dataLiveData.postValue(list)
            }
        }

        resultStateLiveData.postValue(result)
    }
}
