/*
 * Polls the application endpoint once an hour on a background thread, sending responses to
 * AumCallback.ApplicationCallback and failures to APIError. Each start command interrupts the
 * previous polling thread and starts a new one, so only the newest thread keeps looping. Removing
 * the task interrupts that thread.
 */
package com.zenneto.ui.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.service.S_Application

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class S_Back : Service() {
    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, which is one hour between requests.
         */
        private const val RUN_EVERY: Long = 60 * 60 * 1000
    }

    private var mThread: Thread? = null
    private val applicationCallback = object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            AumCallback.ApplicationCallback.onResponse(response)
        }
        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
        }
    }

    override fun onBind(intent: Intent): IBinder? =null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The interrupt wakes the old thread from sleep with InterruptedException, which ends its
        // loop before the new thread replaces it.
        mThread?.interrupt()

        mThread = object : Thread() {
            override fun run() {
                try {
                    while (true) {
                        if (mThread?.isInterrupted == true)
                            break
                        val service = HttpsClient.getInstance().createApiService(S_Application::class.java)
                        val call = service.getApplication()
                        call.enqueue(applicationCallback)
                        // The call is enqueued asynchronously, so the hour is counted from sending
                        // the request rather than from receiving the reply.
                        sleep(RUN_EVERY)
                    }
                } catch (e: InterruptedException) {
                }
            }
        }
        mThread?.start()

        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        mThread?.interrupt()
    }
}
