/*
 * Reads the MESSAGE_ID long from the work input, or 0 if it is absent, rebroadcasts it as
 * THREAD_PENDING_UPDATE and always reports success.
 */
package com.zenneto.network.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenneto.helper.BroadcastHelper

class ThreadMessageSendingWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val messageId = inputData.getLong("MESSAGE_ID", 0)
        BroadcastHelper.throwBroadcast("THREAD_PENDING_UPDATE", hashMapOf("MESSAGE_ID" to messageId))
        return Result.success()
    }
}
