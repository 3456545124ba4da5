/*
 * Thin suspend wrappers that forward to ThreadDataViewModel steps. The view model is passed in on
 * each call rather than held, so nothing here keeps state. Each function adds nothing but the
 * call. The top-level audio function follows the same pattern outside the object and, being
 * internal, is visible only within the module.
 */
package com.talravan.data.thread

import com.talravan.data.thread.updateMessageDraftStatus as saveDraftLoadingAndSend
import com.talravan.data.upload.Upload
import com.talravan.data.user.UserEntity
import com.talravan.domain.thread.ThreadMessageDraft

/**
 * Tasks that ThreadDataViewModel launches in its scope: each runs one of its thread steps.
 */
object ThreadCommunicationAppHelper {

    suspend fun updateMessageDraftStatusTask(messageDraft: ThreadMessageDraft, viewModel: ThreadDataViewModel) {
        // The member of the same name would launch this task again; the draft step is the extension.
        viewModel.saveDraftLoadingAndSend(messageDraft)
    }

    suspend fun blockUserTask(distantUser: UserEntity, viewModel: ThreadDataViewModel) {
        viewModel.blockUserAndCollect(distantUser)
    }
}

internal suspend fun requestUploadThreadAudioFileTask(
    viewModel: ThreadDataViewModel,
    messageDraft: ThreadMessageDraft,
    upload: Upload
) {
    viewModel.uploadThreadAudioFileAndPost(messageDraft, upload)
}
