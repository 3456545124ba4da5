/*
 * Drives the audio-recording part of the thread screen: it hides or shows the text field, the
 * recording panel, the retry explanation and the playback panel. It also runs a chronometer and a
 * countdown that fills a progress bar. The chronometer, progress bar and countdown are shared
 * state on this single object, so initTimer must supply the views before startTimer or any tick
 * has an effect. When the countdown ends, it stops recording through AudioRecorderHelper, and the
 * stop methods then pick the failure or success layout.
 */
package com.zenneto.helper.thread.audio

import android.os.CountDownTimer
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ProgressBar

import com.adopteunmec.androidbr.R
import com.talravan.extension.ViewExtension.hapticFeedback
import com.zenneto.databinding.ThreadFragmentBinding
import com.zenneto.helper.SoundHelper
import com.zenneto.helper.animation.AnimationHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.ceil

object AudioRecorderUIHelper {

    private var mChronometer: Chronometer? = null
    private var mProgressBar: ProgressBar? = null
    /**
     * Set outside these methods; cancelRecorderUi cancels and clears it.
     */
    internal var mRecorderUI: RecorderUI? = null

    private var isRunning = false
    /**
     * Keeps a second failure from replaying the sound or restarting the explanation while one is
     * on screen.
     */
    private var isExplaining = false

    class RecorderUI(
        private var millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 100L) {

        override fun onTick(millisUntilFinished: Long) {
            // Elapsed time; for example, with 30000 ms total, bar max 100 and 20000 ms left,
            // millis is 10000 and progress becomes 10000*100/30000 = 33.
            val millis = (millisInFuture - millisUntilFinished)
            // With no progress bar attached, max falls back to 0, so progress is 0.
            setRecorderProgressBar(ceil(((millis * (mProgressBar?.max ?: 0)) / millisInFuture).toDouble()).toInt())
        }

        override fun onFinish() {
            // After a short wait, recording is stopped only if it is still running, with a haptic
            // pulse on the chronometer.
            CoroutineScope(Dispatchers.Main).launch {
                delay(150)
                if (AudioRecorderHelper.isRecording) {
                    mChronometer?.hapticFeedback()
                    AudioRecorderHelper.stopRecording()
                }
            }
            // Fills the bar at once, before the delayed stop runs.
            setRecorderProgressBar(mProgressBar?.max ?: 0)
        }

        fun setRecorderProgressBar(value: Int) {
            mProgressBar?.progress = value
        }
    }

    /**
     * <section-title summary="Start to record">Audio Helper and UI Methods</section-title>
     **/

    fun startRecordingView(bind: ThreadFragmentBinding) {
        // Blocks typing while recording.
        deactiveKeyboard(bind.threadEdittext)
        // Drops any earlier countdown so two never drive the same bar.
        cancelRecorderUi()
        // Init timer
        initTimer(bind.threadRecordTimer, bind.threadAudioRecordProgressBar)

        // Get Ui Ready for record
        when {
            // Retry explanation of a failed recording is still shown
            bind.audioRetryExplain.visibility == View.VISIBLE -> {
                bind.audioRetryExplain.visibility = View.GONE
            }
            bind.threadEditAudio.visibility == View.VISIBLE -> {
                bind.threadEditAudio.visibility = View.GONE
            }
        }

        // The wait lets recording start; the panel appears only if it really did.
        CoroutineScope(Dispatchers.Main).launch {
            delay(150)
            if (AudioRecorderHelper.isRecording) {
                bind.threadEdittext.visibility = View.GONE
                AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE, bind.threadRecordAudio)
            }
        }
    }

    fun stopRecordingView(bind: ThreadFragmentBinding) {
        // The progress bar reference is kept here, so a running countdown can still update it.
        stopTimer()
        AnimationHelper.toggleAlphaAnimation(0, View.GONE, bind.threadRecordAudio)
    }

    fun stopRecordingViewByFailed(bind: ThreadFragmentBinding) {
        bind.apply {
            threadAudioBtn.isEnabled = false
            threadRecordAudio.visibility = View.GONE
            threadEditAudio.visibility = View.GONE
            activeKeyboard(threadEdittext)

            // The button stays disabled for about one second, until the explanation fades out.
            if (!isExplaining) {
                SoundHelper.playLocalSound(R.raw.thread_message_error)
                isExplaining = true

                AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE, audioRetryExplain)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000)
                    AnimationHelper.toggleAlphaAnimation(200, View.GONE, audioRetryExplain)
                    threadAudioBtn.isEnabled = true
                    isExplaining = false
                }
                threadEdittext.visibility = View.VISIBLE
            }
            threadEdittext.visibility = View.VISIBLE
        }
    }

    fun stopRecordingViewBySuccess(bind: ThreadFragmentBinding) {
        bind.apply {
            threadAudioBtn.visibility = View.GONE
            threadRecordAudio.visibility = View.GONE
            threadEdittext.visibility = View.GONE
            AnimationHelper.toggleAlphaAnimation(200, View.VISIBLE, threadEditAudio)


            // Shows the recorded file's length as the player's starting time.
            threadAudioTimer.text = AudioPlayerHelper.getInitTimeInfo(ThreadMessageFileHelper.getAudioFileDuration(AudioRecorderHelper.recordedFile, true))
            threadAudioProgressBar.progress = threadAudioProgressBar.max
            threadSend.isEnabled = true
        }
    }

    fun initTimer(
        chronometer: Chronometer?,
        progressBar: ProgressBar?
    ) {
        mChronometer = chronometer
        mProgressBar = progressBar
    }

    fun startTimer() {
        // Calls made while already running or before initTimer are ignored; resetting base makes
        // the count start from zero.
        if (!isRunning && mChronometer != null) {
            mChronometer?.base = SystemClock.elapsedRealtime()
            mChronometer?.start()
            isRunning = true
        }
    }

    fun stopTimer(removeProgressBar: Boolean = false) {
        if (mChronometer != null) {
            mChronometer?.stop()
            // After this, initTimer must run again before startTimer works.
            mChronometer = null
        }
        if (removeProgressBar) mProgressBar = null
        isRunning = false
    }

    fun cancelRecorderUi() {
        mRecorderUI?.cancel()
        mRecorderUI = null
    }

    fun activeKeyboard(edittext: EditText?) {
        edittext?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE

        // Allows the message field to grow to four lines.
        edittext?.maxLines = 4
    }

    fun deactiveKeyboard(edittext: EditText?) {
        edittext?.inputType = InputType.TYPE_NULL
    }
}
