/*
 * Collects thread results, storing the thread locally only on success and then forwarding every
 * result, success or not, to the view model's live data.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.domain.thread.Thread
import kotlinx.coroutines.flow.FlowCollector

class GetThreadCollector(private val viewModel: ThreadDataViewModel) : FlowCollector<Result> {
    override suspend fun emit(result: Result) {
        if (result.status == ResultState.Status.SUCCESS) viewModel.threadRepository.save(result.data as Thread)
        viewModel.updateLiveData(result)
    }
}
