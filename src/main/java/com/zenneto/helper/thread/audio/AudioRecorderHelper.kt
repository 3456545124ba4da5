/*
 * Records push-to-talk voice messages as mono AAC files in the thread cache directory and drives
 * the recording UI as it goes. A press on the record button stores the fragment and binding, stops
 * any playback and starts a MediaRecorder capped at the configured maximum length. A release or
 * cancel stops it, and the elapsed time plus the temp file's presence decide between the success
 * view and deleting the file. All state lives in this singleton, so the binding saved on press is
 * what the stop and reset methods later use.
 */
package com.zenneto.helper.thread.audio

import android.media.MediaRecorder
import android.view.MotionEvent
import android.view.View
import com.talravan.extension.ViewExtension.hapticFeedback
import com.adopteunmec.androidbr.R
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.databinding.ThreadFragmentBinding
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.ui.thread.ThreadFragment
import java.io.File
import java.util.Date

object AudioRecorderHelper {

    private var mediaRecorder: MediaRecorder? = null
    /**
     * True only after start() succeeded and until the next stop; only this object can write it.
     */
    internal var isRecording = false
        private set
    var recordedFile: String? = null
    private var startRecordTimeStamp: Long = 0
    private var stopRecordTimeStamp: Long = 0
    private var mFile: File? = null
    /**
     * Set true by every stop that reaches the finally block, even when the recording is then
     * discarded; nothing here resets it.
     */
    var readyToBeSent = false
    private lateinit var mBinding: ThreadFragmentBinding
    private lateinit var mThread: ThreadFragment

    fun pushToRecord(
        thread: ThreadFragment,
        bind: ThreadFragmentBinding,
        button: View,
        event: MotionEvent
    ) {
        // Only press, release and cancel are handled; moves are ignored here.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Saved here because stopRecording runs on a later event and reads both fields;
                // calling it before any press leaves the lateinit binding unset.
                mThread = thread
                mThread.threadScreenViewModel.threadDataViewModel.audioMessageActivity = true
                mBinding = bind
                button.hapticFeedback()
                AudioRecorderUIHelper.startRecordingView(bind)
                startRecording()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isRecording) button.hapticFeedback()
                stopRecording()
            }
        }
    }

    fun startRecording() {
        // Any playing or paused audio is stopped before recording begins.
        if (AudioPlayerHelper.isPlaying || AudioPlayerHelper.isPaused) AudioPlayerHelper.pauseOrStopAudioPlayer(false)
        // A second press while recording creates no second recorder.
        if (!isRecording) {
            // Falls back to 60000 ms without config; the same value caps the recorder and sizes
            // the RecorderUI countdown.
            val maxThreadAudioDuration = ApplicationDao.get()?.configThreadAudioMaxDuration ?: 60000L
            // Only the name is kept; stopRecording passes it to getTempFile to check that the file
            // exists.
            recordedFile = TimestampHelper.getSimpleDateFormat(R.string.timestamp_push_format).format(Date()) + ".aac"
            mediaRecorder = MediaRecorder()
            mediaRecorder?.run {
                setOutputFile("${ThreadMessageFileHelper.cacheDirectoryPath}/$recordedFile")
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // 16 kHz mono at 25600 bit/s gives about 192000 bytes for a full 60 s message.
                setAudioSamplingRate(16000)
                setAudioEncodingBitRate(25600)
                setAudioChannels(1)
                setMaxDuration(maxThreadAudioDuration.toInt())
                try {
                    prepare()
                    start()
                    AudioRecorderUIHelper.startTimer()
                    AudioRecorderUIHelper.mRecorderUI = AudioRecorderUIHelper.RecorderUI(maxThreadAudioDuration.toLong()).also {
                        it.start()
                    }
                    isRecording = true
                    // Taken after start succeeds and compared with the stop time below.
                    startRecordTimeStamp = System.currentTimeMillis()
                } catch (ex: Exception) {
                    LogHelper.e(throwable = ex)
                    AudioRecorderUIHelper.stopRecordingViewByFailed(mBinding)
                    isRecording = false
                }
            }
        }
    }

    fun stopRecording() {
        // A release with no recorder created does nothing.
        if (mediaRecorder != null) {
            if (!isRecording) AudioRecorderUIHelper.stopRecordingViewByFailed(mBinding)
            else {
                try {
                    mediaRecorder?.stop()
                    AudioRecorderUIHelper.cancelRecorderUi()
                } catch (ex: RuntimeException) {
                    mFile?.delete()
                    LogHelper.e(throwable = ex)
                    mediaRecorder?.release()
                    resetRecorder()
                } finally {
                    // Runs whether stop succeeded or threw, so the next press always builds a new
                    // MediaRecorder.
                    mediaRecorder?.release()
                    mediaRecorder = null
                    isRecording = false
                    readyToBeSent = true
                    stopRecordTimeStamp = System.currentTimeMillis()
                }
                AudioRecorderUIHelper.stopRecordingView(mBinding)
                // Recordings of 150 ms or less, or without a file, are discarded
                if (stopRecordTimeStamp.minus(startRecordTimeStamp) > 150 && ThreadMessageFileHelper.getTempFile(recordedFile, true) != null) AudioRecorderUIHelper.stopRecordingViewBySuccess(mBinding)
                else {
                    ThreadMessageFileHelper.deleteAudioFile()
                    mThread.threadScreenViewModel.threadDataViewModel.audioMessageActivity = false
                    AudioRecorderUIHelper.stopRecordingViewByFailed(mBinding)
                }
            }
        }
    }

    /**
     * Clears recorder and player flags and forgets the file name; it does not release the recorder
     * itself.
     */
    fun resetRecorder() {
        AudioRecorderUIHelper.stopTimer()
        mediaRecorder = null
        AudioRecorderUIHelper.cancelRecorderUi()
        isRecording = false
        AudioPlayerHelper.isPlaying = false
        AudioPlayerHelper.isPaused = false
        recordedFile = null
    }

    /**
     * Switches the input bar back to text: audio preview hidden, text field and record button
     * faded in over 200 ms, send disabled; keeping the file only calls stopTimer(true).
     */
    fun stopRecordPlayer(deleteAudioFile: Boolean) {
        AudioRecorderUIHelper.activeKeyboard(mBinding.threadEdittext)
        AudioPlayerHelper.pauseOrStopAudioPlayer(false)
        AnimationHelper.toggleAlphaAnimation(0, View.GONE, mBinding.threadEditAudio)
        AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE, mBinding.threadEdittext, mBinding.threadAudioBtn)
        mBinding.threadSend.isEnabled = false
        if (deleteAudioFile) ThreadMessageFileHelper.deleteAudioFile()
        else AudioRecorderUIHelper.stopTimer(true)
    }
}
