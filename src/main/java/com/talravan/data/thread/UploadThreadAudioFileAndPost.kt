/*
 * Posts an audio message in two stages: the draft is saved and the recipient's thread is published
 * with a request-stage success, then the draft's temp file is uploaded. A successful upload marks
 * the draft uploaded, attaches the upload token and posts it as an audio file message; a failed
 * upload or a missing file both end in onAudioUploadFailed.
 */
package com.talravan.data.thread

import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.upload.Upload
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.thread.audio.ThreadMessageFileHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ThreadDataViewModel.uploadThreadAudioFileAndPost(messageDraft: ThreadMessageDraft, upload: Upload) {
    // Save the draft.
    threadRepository.saveMessageDraft(messageDraft)

    val sendTo = messageDraft.sendTo
    val thread = threadRepository.getFromUserId(sendTo)
    dataLiveData.value = thread
    // Emitted before any upload starts, so the request stage is reported even when the temp file
    // later turns out to be missing.
    updateLiveData(Result.success(thread, action = ResultState.Action.POST_UPLOAD_THREAD_AUDIO_REQUEST))

    //  Upload.
    ThreadMessageFileHelper.getTempFile(messageDraft.content)?.also {
        // The temp file is looked up from the draft content and sent with the audio/mp4 media
        // type.
        val requestBody = it.asRequestBody("audio/mp4".toMediaTypeOrNull())

        uploadDataViewModel.uploadThreadAudioFile(upload, requestBody, {
            // Post.
            messageDraft.uploaded = true
            messageDraft.uploadToken = upload.token
            postMessageFile(messageDraft, ResultState.Action.POST_THREAD_AUDIO)
        }, {
            onAudioUploadFailed(messageDraft)
        })

    } ?: run {

        // If the temp file is missing.
        FirebaseCrashlyticsHelper.logError(DebugFeature.THREAD,
            "ThreadDataViewModel/requestUploadThreadAudioFile", Exception("Upload failed: File not found."))
        // With no temp file nothing is uploaded or posted, and the draft is marked failed.
        NotificationHelper.displayNotification(App.getString(R.string.error))
        onAudioUploadFailed(messageDraft)
    }
}
