/*
 * For each report result, frees the REPORT button lock for the reported user first, then pushes
 * the result to the view model's live data.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.helper.ActionLimiterHelper
import kotlinx.coroutines.flow.FlowCollector

class ReportUserCollector(
    private val distantUserId: String,
    private val viewModel: ThreadDataViewModel
) : FlowCollector<Result> {
    override suspend fun emit(result: Result) {
        ActionLimiterHelper.releaseButton (distantUserId, "REPORT")
        viewModel.updateLiveData(result)
    }
}
