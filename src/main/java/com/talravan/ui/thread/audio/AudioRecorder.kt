/*
 * Records microphone audio into an AAC-encoded MPEG-4 file in the app cache directory, with a
 * coroutine timer that reports progress and ends the recording once maxDuration milliseconds pass.
 * startRecording drops any recording already running, then builds a new file name and recorder,
 * requests audio focus and starts the timer. stopRecording hands back the file path, while
 * cancelRecording deletes the file. Both end by releasing the recorder through
 * destroyMediaRecorder, which also gives up audio focus.
 */
package com.talravan.ui.thread.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import com.talravan.R
import com.talravan.helper.DebugFeature
import com.talravan.helper.TimestampHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioRecorder(private val context: Context, val maxDuration: Long) {

    private val cacheDirectoryPath = context.cacheDir
    private var mediaRecorder: MediaRecorder? = null
    private var timerJob: Job? = null
    private var outputFilePath: String? = null
    private var outputDir: File? = null
    private var fileName: String? = null
    private var audioManager = AudioManager(context)

    fun startRecording(
        updateTimerProgress: (elapsedTime: Long, elapsedPercent: Float) -> Unit,
        onTimerFinished: () -> Unit
    ) {

        // A new start discards the earlier recording and its cache file, because fileName still
        // holds the old name here, so two recorders never share the microphone.
        if (mediaRecorder != null) {
            cancelRecording()

        }

        // Appending the millisecond clock gives recordings started in different milliseconds
        // different names, even when the formatted timestamp matches.
        fileName = TimestampHelper.getSimpleDateFormat(R.string.timestamp_push_format).format(Date()) +
                System.currentTimeMillis() + ".aac"

        outputDir = File(cacheDirectoryPath.absolutePath)

        if (!outputDir!!.exists()) {
            outputDir?.mkdirs()
        }

        outputFilePath = "${cacheDirectoryPath.absolutePath}/$fileName"

        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        mediaRecorder?.apply {
            setOutputFile(outputFilePath)
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // 16000 Hz mono at 25600 bit/s comes to about 3200 bytes of audio per second.
            setAudioSamplingRate(16000)
            setAudioEncodingBitRate(25600)
            setAudioChannels(1)
            setMaxDuration(maxDuration.toInt())
        }

        try {
            audioManager.requestAudioFocus()
            // apply returns its receiver, so the elvis return is taken only when mediaRecorder is
            // null.
            mediaRecorder?.apply {
                prepare()
                start()
            } ?: return

            // Reports progress roughly every frame until the maximum duration is reached
            timerJob = CoroutineScope(Dispatchers.Main).launch {

                val startTime = System.currentTimeMillis()
                while (System.currentTimeMillis() - startTime <= maxDuration) {
                    val elapsedTime = System.currentTimeMillis() - startTime
                    // Integer division happens before the float conversion, so with maxDuration
                    // 60000 and elapsed 15000 this gives 15000*100/60000 = 25, moving in whole
                    // percent steps.
                    val elapsedPercent = (elapsedTime * 100 / maxDuration).toFloat()
                    updateTimerProgress(elapsedTime, elapsedPercent)
                    delay(16)
                }

                // Reached only when elapsed time exceeds maxDuration. A cancel from stopRecording
                // or cancelRecording throws at delay and skips this tail, so onTimerFinished runs
                // only after a timeout, once the file is finalized.
                stopRecording()

                if (System.currentTimeMillis() - startTime >= maxDuration) {
                    onTimerFinished()
                    audioManager.cancelAudioFocus()
                }
            }

        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.AUDIO, toString(), e)
            destroyMediaRecorder()
        }
    }

    /**
     * Returns the path when stop succeeds and null when stop throws, which MediaRecorder does when
     * no valid data was recorded yet, such as right after start.
     */
    fun stopRecording(): String? {

        try {
            mediaRecorder?.apply {
                // The timer is cancelled before stop, so its loop cannot reach stopRecording a
                // second time.
                timerJob?.cancel()
                stop()
            }
        } catch (runtimeException: RuntimeException) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.AUDIO, toString(), runtimeException)
            destroyMediaRecorder()
            return null
        } finally {
            // Runs on every path; after the catch has already released, this call finds the
            // recorder null.
            destroyMediaRecorder()
        }

        return outputFilePath
    }

    /**
     * Unlike stopRecording, a failing stop is only logged here: reset, release and deletion of the
     * cache file still happen and nothing is returned.
     */
    fun cancelRecording() {
        timerJob?.cancel()
        try {
            mediaRecorder?.stop()
        } catch (runtimeException: RuntimeException) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.AUDIO, toString(), runtimeException)

        } finally {
            mediaRecorder?.reset()
            destroyMediaRecorder()
            getTempFile(fileName)?.delete()
        }
    }

    fun destroyMediaRecorder() {
        mediaRecorder?.release()
        mediaRecorder = null
        audioManager.cancelAudioFocus()
    }

    /**
     * Resolves a bare name against the cache directory; a null name yields null.
     */
    fun getTempFile(fileName: String?): File? {
        return fileName?.let {
            File(cacheDirectoryPath, it)
        }
    }

    companion object
}
