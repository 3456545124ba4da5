/*
 * Forwards each emitted result, together with the draft and action fixed at construction, to the
 * view model's post-message handling, so every emission refers to the same draft.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.domain.thread.ThreadMessageDraft
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect after handle the post message of thread.
 *
 */
class PostMessageCollector(
    private val viewModel: ThreadDataViewModel,
    private val messageDraft: ThreadMessageDraft,
    private val action: ResultState.Action
) : FlowCollector<Result> {
    override suspend fun emit(result: Result) {
        viewModel.handlePostMessage(result, messageDraft, action)
    }
}
