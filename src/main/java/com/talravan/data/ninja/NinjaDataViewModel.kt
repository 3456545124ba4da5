/*
 * Exposes ninja enable and disable actions to the UI. Each action launches in the view-model scope
 * and collects the repository's flow. It copies the returned flag into the current NinjaData, then
 * publishes the data and the cleaned result state.
 */
package com.talravan.data.ninja

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.base.BaseDataViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class NinjaDataViewModel(private val ninjaRepository: NinjaRepository) : BaseDataViewModel() {

    init {
        // Seeds a default value so that the copy in each emit has something to build on; if the
        // value were null, the copy would also be null.
        dataLiveData.value = NinjaData()
    }

    fun postNinja() {
        viewModelScope.launch {
            ninjaRepository.postNinja(ResultState.Action.POST_NINJA).collect(
                    object : FlowCollector<Result> {
                        override suspend fun emit(value : Result) {
                            updateLiveData(value.updateAndRetrieve((dataLiveData.value as NinjaData?)?.copy(isNinjaEnabled = value.data as Boolean?)))
                        }
                    }
            )
        }
    }

    fun deleteNinja() {
        viewModelScope.launch {
            ninjaRepository.deleteNinja(ResultState.Action.DELETE_NINJA).collect(
                    object : FlowCollector<Result> {
                        override suspend fun emit(value : Result) {
                            updateLiveData(value.updateAndRetrieve((dataLiveData.value as NinjaData?)?.copy(isNinjaEnabled = value.data as Boolean?)))
                        }
                    }
            )
        }
    }

    fun updateLiveData(result: Result) {
        (result.data as NinjaData?)?.let { dataLiveData.postValue(it) }
        resultStateLiveData.postValue(getCleanedResult(result))
        updateScreenViewModel?.invoke(getCleanedResult(result))
    }

}
