/*
 * Marks a message draft as loading rather than pending, saves it, refreshes the recipient's thread
 * view, then sends it.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.domain.thread.ThreadMessageDraft

internal suspend fun ThreadDataViewModel.updateMessageDraftStatus(messageDraft: ThreadMessageDraft) {
    messageDraft.loading = true
    messageDraft.pending = false
    threadRepository.saveMessageDraft(messageDraft)
    // The thread is looked up by the draft's sendTo user id.
    dataLiveData.value = threadRepository.getFromUserId(messageDraft.sendTo)
    updateLiveData(Result.success(dataLiveData.value, action = ResultState.Action.UPDATE_THREAD_VIEW))
    sendMessage(messageDraft)
}
