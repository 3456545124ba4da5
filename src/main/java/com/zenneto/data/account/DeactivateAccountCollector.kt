/*
 * Forwards deactivation results to the view model's result-state LiveData.
 */
package com.zenneto.data.account

import com.zenneto.data.Result
import kotlinx.coroutines.flow.FlowCollector

class DeactivateAccountCollector(private val model: AccountDataViewModel) : FlowCollector<Result<*>> {

    override suspend fun emit(result: Result<*>) {
        // Every result is posted unchanged, whatever its status.
        model.resultStateLiveData.postValue(result)
    }
}
