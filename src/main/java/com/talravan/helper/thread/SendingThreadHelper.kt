/*
 * Queues background sending of thread message drafts through WorkManager.
 * checkPendingThreadMessage takes only the first pending draft from the repository and hands it to
 * setSendingWorker. setSendingWorker builds a one-time request for ThreadMessageSendingWorker that
 * carries the draft id under MESSAGE_ID and runs only on a connected network.
 */
package com.talravan.helper.thread

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.talravan.App
import com.talravan.data.thread.ThreadRepository
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.network.worker.ThreadMessageSendingWorker

object SendingThreadHelper {

    suspend fun checkPendingThreadMessage(repository: ThreadRepository) {
        repository.getFirstPendingMessageDraft()?.let {
            setSendingWorker(it)
        }
    }

    fun setSendingWorker(draft: ThreadMessageDraft) {
        val data = Data.Builder()
            .putLong("MESSAGE_ID", draft.id)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val uploadWorkRequest = OneTimeWorkRequest.Builder(ThreadMessageSendingWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .build()

        // Unique work named sendingMessage with REPLACE cancels any queued or running request of
        // that name, so at most one send request is active.
        WorkManager.getInstance(App.context)
            .beginUniqueWork("sendingMessage", ExistingWorkPolicy.REPLACE, uploadWorkRequest)
            .enqueue()
    }
}
