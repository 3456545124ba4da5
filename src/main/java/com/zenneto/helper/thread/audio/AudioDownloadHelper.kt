/*
 * Downloads an audio message's file over HTTPS on the caller's thread, buffers the whole body in
 * memory, and hands the bytes to the message for saving before playback starts on the main
 * dispatcher. On a non-200 reply or any exception, the loader is swapped back to the play button
 * on the main dispatcher and the failure is reported to the user and logged.
 */
package com.zenneto.helper.thread.audio

import android.os.StrictMode
import com.adopteunmec.androidbr.R
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.databinding.MessageAudioBlocBinding
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.network.APIError
import com.zenneto.network.TLSSocketFactory
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AudioDownloadHelper {
    fun downloadAudioFile(message: ThreadMessage, bind: MessageAudioBlocBinding) {
        try{
            // Relaxes StrictMode for the calling thread so the blocking network calls below are
            // not rejected by its thread policy.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            // A URL that does not open an HTTPS connection makes this cast throw, which lands in
            // the catch block.
            val conn = URL(message.url).openConnection() as HttpsURLConnection
            conn.sslSocketFactory = TLSSocketFactory()

            // Reading the response code is what performs the request.
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = conn.inputStream
                val outputStream = ByteArrayOutputStream()

                val buffer = ByteArray(4096)
                var read: Int
                // Copies the body in chunks of at most 4096 bytes, so a 10000-byte file can arrive
                // as 4096 + 4096 + 1808.
                while (true) {
                    read = inputStream.read(buffer)
                    // read returns -1 at end of stream, which ends the loop.
                    if (read <= 0)
                        break
                    outputStream.write(buffer, 0, read)
                }

                val audioByteData = outputStream.toByteArray()

                inputStream.close()
                outputStream.close()

                // The file is saved before the player is started, so playback begins only after
                // the bytes are stored.
                message.saveAudioByteArrayIntoFileHandler(audioByteData)
                CoroutineScope(Dispatchers.Main).launch {
                    AudioPlayerHelper.launchPlayer(message, bind)
                }
            } else {
                // Disable download loading
                CoroutineScope(Dispatchers.Main).launch {
                    // Restores the play button so the user can retry.
                    cancelDownload(bind)
                }
                NotificationHelper.displayNotification(R.string.error)

                LogHelper.e(message = "No file to download. Server replied HTTP code: $responseCode")
            }

            conn.disconnect()

        } catch (e: Exception) {
            // Disable download loading
            CoroutineScope(Dispatchers.Main).launch {
                cancelDownload(bind)
            }
            APIError.showFailureMessage(e)
            LogHelper.e(exception = e)
        }
    }

    /**
     * Hides the download loader and shows the play button again.
     */
    fun cancelDownload(bind: MessageAudioBlocBinding) {
        AudioPlayerUIHelper.onLoadingPlayer(bind, false)
    }
}
