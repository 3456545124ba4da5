/*
 * Forwards every Result from the flow, unchanged, into the view model's resultStateLiveData
 * through postValue.
 */
package com.talravan.data.account

import com.talravan.data.Result

import kotlinx.coroutines.flow.FlowCollector

class DeactivateAccountCollector(val viewModel: AccountDataViewModel) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        viewModel.resultStateLiveData.postValue(value)
    }
}
