/*
 * Downloads a thread message's audio from its URL and stores it. A cold flow checks the URL and
 * fetches it with a blocking OkHttp call. It reads the body into memory and has the message save
 * the bytes. It then writes the message's audio fields through the DAO and emits a success Result.
 * Every failure path logs to Crashlytics and emits an error or failure Result instead.
 */
package com.talravan.data.download

import javax.inject.Inject
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.thread.messages.ThreadMessageDao
import com.talravan.domain.thread.ThreadMessage
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.NetworkHelper
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request

/**
 * Holds only the injected DAO; no state is kept between downloads.
 */
class DownloadRepository @Inject constructor(private val threadMessageDao: ThreadMessageDao) {

    /**
     * Only builds the flow, so nothing runs until it is collected, and each collection repeats the
     * whole download.
     */
    suspend fun downloadThreadAudioFile(action: ResultState.Action, threadMessage: ThreadMessage): Flow<Result> {
        return flow {
            //url validation before communicating with external source
            val url = threadMessage.url
            // A null or blank URL emits Result.error and ends the flow before any network request
            // is made.
            if (url.isNullOrBlank()) {
                val exception = Exception("Download failed: Invalid download url")
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.DOWNLOAD,
                    "DownloadRepository/downloadThreadAudioFile: $action",
                    exception
                )
                emit(
                    Result.error(
                        action = action,
                        errorMessage = App.getString(R.string.error),
                        showNotification = true
                    )
                )
                return@flow
            }

            try {
                // download from server
                val request = Request
                    .Builder()
                    .url(url)
                    .build()
                // execute() blocks the calling thread, which is acceptable because
                // flowOn(Dispatchers.IO) runs this upstream block on the IO pool; network and I/O
                // exceptions fall through to the catch below.
                val response = NetworkHelper.externalHttpClient.newCall(request).execute()

                // use closes the response on every exit, including return@use and thrown
                // exceptions.
                response.use {
                    // isSuccessful covers codes 200 to 299, so a redirect left unfollowed or a 404
                    // emits Result.failure rather than Result.error.
                    if (!it.isSuccessful) {
                        val exception = Exception("Download failed: HTTP code - ${it.code}")
                        FirebaseCrashlyticsHelper.logError(
                            DebugFeature.DOWNLOAD,
                            "DownloadRepository/downloadThreadAudioFile: $action",
                            exception
                        )
                        emit(
                            Result.failure(
                                action = action,
                                errorMessage = App.getString(R.string.error),
                                showNotification = true
                            )
                        )
                        // This exits only the use lambda, but nothing follows it in the flow, so
                        // the flow completes after the failure.
                        return@use
                    }

                    // download success - save to cache
                    it.body?.byteStream()?.let { inputStream ->
                        val buffer = ByteArray(4096)
                        // The whole body is buffered in memory in 4096-byte chunks; a 10,000-byte
                        // file is read as 4096, 4096 and 1808 bytes, then -1 ends the loop.
                        val outputStream = ByteArrayOutputStream()

                        var read: Int // Read from the inputStream
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                        val fileByteArray = outputStream.toByteArray()
                        // This must run before the DAO update, which reads audioByteArray and
                        // audioCacheFile from the message after this call.
                        threadMessage.saveAudioByteArrayIntoFileHandler(fileByteArray)

                        // update db after successful save to cache
                        threadMessageDao.updateMessageAudio(
                            messageId = threadMessage.id,
                            newValue = threadMessage.audioByteArray,
                            newCacheFile = threadMessage.audioCacheFile
                        )

                        // Emits the same threadMessage instance that was updated above.
                        emit(
                            Result.success(
                                data = threadMessage,
                                action = action
                            )
                        )

                        // The streams are closed only after the emit, so an exception earlier in
                        // this block skips these calls.
                        inputStream.close()
                        outputStream.close()
                    } ?: run {
                        // A missing body emits Result.failure.
                        val exception = Exception("Download failed: InputStream null")
                        FirebaseCrashlyticsHelper.logError(
                            DebugFeature.DOWNLOAD,
                            "DownloadRepository/downloadThreadAudioFile: $action",
                            exception
                        )
                        emit(
                            Result.failure(
                                action = action,
                                errorMessage = App.getString(R.string.error),
                                showNotification = true
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from the request, the save, the DAO update and the emits
                // above, and reports them all as Result.error.
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.DOWNLOAD,
                    "DownloadRepository/downloadThreadAudioFile: $action",
                    e
                )
                emit(
                    Result.error(
                        action = action,
                        errorMessage = App.getString(R.string.error),
                        showNotification = true
                    )
                )
            }
        }.flowOn(Dispatchers.IO)
    }


    companion object
}
