/*
 * Schedules background sending of queued thread message drafts through WorkManager.
 * checkPendingThreadMessage picks the first pending draft, if there is one, and hands it to
 * setSendingWorker. That method enqueues a one-time ThreadMessageSendingWorker that carries the
 * draft id and only runs on a connected network.
 */
package com.zenneto.helper.thread

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenneto.AumApp
import com.zenneto.data.thread.messages.ThreadMessageDao
import com.zenneto.data.thread.messages.ThreadMessageDraft
import com.zenneto.network.worker.ThreadMessageSendingWorker

object SendingThreadHelper {

    fun checkPendingThreadMessage() {
        // Only one draft is scheduled per call, and nothing is enqueued when no draft is pending.
        ThreadMessageDao.getFirstPendingMessageDrafts()?.let { draft ->
            setSendingWorker(draft)
        }
    }

    fun setSendingWorker(messageDraft : ThreadMessageDraft) {

        val data = Data.Builder()
        data.putLong("MESSAGE_ID", messageDraft.id)

        val builder = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
        val constraint = builder.build()

        val refreshWork = OneTimeWorkRequest.Builder(ThreadMessageSendingWorker::class.java)
            .setInputData(data.build())
            .setConstraints(constraint)
            .build()

        val workManager = WorkManager.getInstance(AumApp.getContext())
        // With REPLACE under the fixed name sendingMessage, a new request replaces any unfinished
        // one, so at most one send job is queued at a time.
        workManager.beginUniqueWork("sendingMessage", ExistingWorkPolicy.REPLACE, refreshWork).enqueue()
    }
}
