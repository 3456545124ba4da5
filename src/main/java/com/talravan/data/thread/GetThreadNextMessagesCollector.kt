/*
 * Same flow as the thread collector but for next-message results: a successful result's data is
 * saved as a Thread before each result reaches the view model.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.domain.thread.Thread
import kotlinx.coroutines.flow.FlowCollector

/**
 * Get thread next messages.
 * 
 */
class GetThreadNextMessagesCollector(private val viewModel: ThreadDataViewModel) : FlowCollector<Result> {
    override suspend fun emit(result: Result) {
        if (result.status == ResultState.Status.SUCCESS) viewModel.threadRepository.save(result.data as Thread)
        viewModel.updateLiveData(result)
    }
}
