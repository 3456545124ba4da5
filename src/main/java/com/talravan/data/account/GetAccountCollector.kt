/*
 * Pushes each cleaned account Result into the view model's live data. When ratings are requested,
 * it asks userDataViewModel for them after a SUCCESS result whose data is non-null.
 */
package com.talravan.data.account

import com.talravan.data.Result
import com.talravan.data.ResultState

import kotlinx.coroutines.flow.FlowCollector

class GetAccountCollector(val viewModel: AccountDataViewModel,
                          val needRatings: Boolean) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        viewModel.updateLiveData(viewModel.getCleanedResult(value))
        if (needRatings && value.status == ResultState.Status.SUCCESS)
            value.data?.also { data ->
                if (data as AccountEntity? != null)
                    viewModel.userDataViewModel.getRatings()
            }
    }
}
