/*
 * Cleans each smart-choice Result through the view model and pushes it into the view model's live
 * data.
 */
package com.talravan.data.account

import com.talravan.data.Result

import kotlinx.coroutines.flow.FlowCollector

class PostSmartChoiceCollector(val viewModel: AccountDataViewModel) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        viewModel.getCleanedResult(value).let { cleaned ->
            viewModel.updateLiveData(cleaned)
        }
    }
}
