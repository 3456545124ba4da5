/*
 * Sends one application request each time WorkManager runs this worker. It reports success at
 * once, because the enqueued call completes later through ApplicationCallback's callback.
 */
package com.zenneto.ui.services

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.ApplicationCallback
import com.zenneto.network.service.S_Application

class S_Back_Android_O(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val service = HttpsClient.getInstance().createApiService(S_Application::class.java)
        val call = service.getApplication()
        call.enqueue(ApplicationCallback.applicationCallback())
        return Result.success()
    }
}
