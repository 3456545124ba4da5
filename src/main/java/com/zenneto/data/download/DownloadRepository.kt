/*
 * Downloads the audio for one thread message over HTTP, stores the bytes through the message,
 * updates it in ThreadMessageDao and emits the outcome as a Result on the IO dispatcher. Control
 * runs through a URL check, the request, an HTTP status check, a body check, an in-memory read of
 * the whole body, the save and the update, then a success emit. Each failure step is logged to
 * Crashlytics with the action and emits a Result carrying the generic error string. A blank URL
 * and thrown exceptions produce Result.error, while an unsuccessful status or a missing body
 * produces Result.failure.
 */
package com.zenneto.data.download

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.thread.messages.ThreadMessageDao
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.NetworkHelper

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.Request

class DownloadRepository {

    suspend fun downloadThreadAudioFile(action: ResultState.Action,
                                        threadMessage: ThreadMessage) : Flow<Result<ThreadMessage>> = flow {

        val url = threadMessage.url
        // A null or blank URL ends the flow here with return@flow, so no request is ever built.
        if(url.isNullOrBlank()){
            FirebaseCrashlyticsHelper.logError("DownloadRepository/downloadThreadAudioFile: $action", Exception("Download failed: Invalid download url"))
            emit(Result.error(null, action, AumApp.getString(R.string.error), true))
            return@flow
        }

        try {
            // Execute and emit download request
            val request = Request.Builder().url(url).build()
            // use closes the response on every exit, including the return@use branches and thrown
            // exceptions; return@use leaves only this lambda, and since nothing follows it inside
            // try, the flow then completes.
            NetworkHelper.getExternalHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    FirebaseCrashlyticsHelper.logError("DownloadRepository/downloadThreadAudioFile: $action", Exception("Download failed: HTTP code - ${response.code}"))
                    emit(Result.failure(action, AumApp.getString(R.string.error), true))
                    return@use
                }

                // Download audio through stream
                val inputStream = response.body?.byteStream()
                if(inputStream == null){
                    FirebaseCrashlyticsHelper.logError("DownloadRepository/downloadThreadAudioFile: $action", Exception("Download failed: InputStream null"))
                    emit(Result.failure(action, AumApp.getString(R.string.error), true))
                    return@use
                }
                // Allocate buffer and byte array output stream for reading data streamed
                val buffer = ByteArray(4096)
                val byteArrayOutputStream = ByteArrayOutputStream()
                var bytesRead: Int
                // While input stream has data, output it into byte array output stream.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                }
                val byteArray = byteArrayOutputStream.toByteArray()
                // Save audio download as byte array into audio file
                threadMessage.saveAudioByteArrayIntoFileHandler(byteArray)
                // Refresh thread message
                ThreadMessageDao.updateMessage(threadMessage)
                emit(Result.success(threadMessage, null, action, null))

                inputStream.close()
                byteArrayOutputStream.close()
            }

        } catch (exception: Exception){
            FirebaseCrashlyticsHelper.logError("DownloadRepository/downloadThreadAudioFile: $action", exception)
            emit(Result.error(null, action, AumApp.getString(R.string.error), true))
        }
    }.flowOn(Dispatchers.IO)

    companion object{}
}
