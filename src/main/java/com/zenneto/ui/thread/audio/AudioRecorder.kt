/*
 * Records mono AAC microphone audio into a timestamped file in the app cache directory, while a
 * main-thread coroutine reports progress and stops the recording once maxDuration milliseconds
 * have passed. startRecording first cancels any recorder still held, then builds and configures a
 * new MediaRecorder, requests audio focus, and prepares and starts it before launching the timer.
 * stopRecording returns the file path, or null on failure. Every ending goes through
 * destroyMediaRecorder, which releases the recorder, clears the field and cancels audio focus.
 */
package com.zenneto.ui.thread.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import com.adopteunmec.androidbr.R
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioRecorder(private val context: Context, val maxDuration: Long) {

    private var mediaRecorder: MediaRecorder? = null
    @Suppress("DEPRECATION")
    private var outputFilePath: String? = null
    private val cacheDirectoryPath: File = context.cacheDir
    private var fileName: String? = null
    private var outputDir: File? = null
    private var timerJob: Job? = null
    private var audioManager = AudioManager(context)

    fun startRecording(onProgress: (elapsedTime: Long, progress: Float) -> Unit, onFinished: () -> Unit) {
        mediaRecorder?.also {
            cancelRecording()
        }

        // The name is the formatted timestamp followed directly by the epoch milliseconds, so two
        // recordings started in the same formatted second still get different names.
        this.fileName = TimestampHelper.getSimpleDateFormat(R.string.timestamp_push_format).format(Date()) +   System.currentTimeMillis() + ".aac"

        outputDir = File(cacheDirectoryPath.absolutePath)

        if(this.outputDir?.exists() == false) {
            this.outputDir?.mkdirs()
        }

        this.outputFilePath = "${cacheDirectoryPath.absolutePath}/${fileName}"

        // From API 31 the recorder is built with the context; older versions only have the
        // no-argument constructor.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }

        // Sets 16 kHz mono at 25600 bit/s. setMaxDuration takes an Int in milliseconds, so
        // maxDuration is narrowed with toInt.
        mediaRecorder?.apply {
            setOutputFile(outputFilePath)
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioSamplingRate(16000)
            setAudioEncodingBitRate(25600)
            setAudioChannels(1)
            setMaxDuration(maxDuration.toInt())
        }

        try {
            /* On initialise le son pour enregistrer l'audio. */
            audioManager.requestAudioFocus()

            mediaRecorder?.also {
                it.prepare()
                it.start()

                // progress is a Long integer division, so it moves in whole percent steps. For
                // example, with maxDuration 60000 and 1500 ms elapsed, 150000 / 60000 gives 2. A
                // 16 ms delay between updates gives about 60 callbacks per second.
                timerJob = CoroutineScope(Dispatchers.Main).launch {
                    val startTime = System.currentTimeMillis()
                    while (System.currentTimeMillis() - startTime <= maxDuration) {
                        val elapsedTime = System.currentTimeMillis() - startTime
                        val progress = (elapsedTime * 100) / maxDuration
                        onProgress(elapsedTime, progress.toFloat())
                        delay(16) // Update progress every 16ms for smooth animation
                    }
                    stopRecording()
                    if (System.currentTimeMillis() - startTime >= maxDuration) {
                        onFinished()

                        /* Suppression du son utilisé pour écouter l'enregistrement. */
                        audioManager.cancelAudioFocus()
                    }
                }
            }
        } catch (e: Exception) {
            // A failure in requestAudioFocus, prepare or start is logged, and the recorder is
            // released. onFinished is not called in that case.
            LogHelper.e(this.toString(), e)
            FirebaseCrashlyticsHelper.logError(this.toString(), e)

            destroyMediaRecorder()
        }
    }

    /**
     * stop throws a RuntimeException when no valid audio was captured, for example when it is
     * called right after start. That case returns null instead of a path.
     */
    fun stopRecording(): String? {
        try {
            mediaRecorder?.also {
                timerJob?.cancel()
                it.stop()
            }
        } catch (e: RuntimeException) {
            //Empty file
            LogHelper.e(this.toString(), e)
            FirebaseCrashlyticsHelper.logError(this.toString(), e)

            destroyMediaRecorder()

            return null
        } finally {
            destroyMediaRecorder()
        }

        // If no recorder was held, this still returns the last stored path, which may be null.
        return outputFilePath
    }

    fun cancelRecording() {
        timerJob?.cancel()
        try {
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            //Empty file
            LogHelper.e(this.toString(), e)
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        } finally {
            mediaRecorder?.reset()

            destroyMediaRecorder()

            outputFilePath?.also {
                getTempFile(it)?.also { notAUMFile ->
                    notAUMFile.delete()
                }
            }
        }
    }

    /**
     * The field is set to null after release, so later calls through mediaRecorder?. do nothing.
     */
    fun destroyMediaRecorder() {
        mediaRecorder?.release()

        mediaRecorder = null

        /* Suppression du son utilisé pour écouter l'enregistrement. */
        audioManager.cancelAudioFocus()
    }

    /**
     * Resolves the given name against the cache directory. A null name gives null.
     */
    fun getTempFile(fileName: String?): File? {
        return fileName?.let { File(cacheDirectoryPath, it) }
    }

    companion object
}
