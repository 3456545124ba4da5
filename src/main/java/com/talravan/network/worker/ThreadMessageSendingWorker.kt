/*
 * Turns a scheduled job into a THREAD_PENDING_UPDATE broadcast carrying one message id.
 */
package com.talravan.network.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talravan.helper.BroadcastHelper

class ThreadMessageSendingWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // If the input has no MESSAGE_ID, this is 0 and is still broadcast.
        val messageId = inputData.getLong("MESSAGE_ID", 0L)

        BroadcastHelper.throwBroadcast("THREAD_PENDING_UPDATE", hashMapOf(
            "MESSAGE_ID" to messageId
        ))

        return Result.success()
    }
}
