package com.zenneto.helper.thread

import android.view.View
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.databinding.MessageAudioBlocBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.thread.audio.AudioPlayerHelper
import com.zenneto.helper.thread.audio.AudioPlayerUIHelper
import com.zenneto.helper.thread.audio.AudioRecorderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ThreadViewHolderHelper {

    /**
     * Get the type of the message
     * @param dataset is the list of the messages
     * @param position is the position of the message
     * @return the type of the message (2 for mail, 4 for audio, 1 otherwise)
     */
    fun getMessageType(
        dataset: List<ThreadMessage>,
        position: Int,
    ): Int {
        val currentMessage = dataset[position]
        return when (currentMessage.typeMessage) {
            "mail" ->
                2
            "audio" ->
                4
            else ->
                1
        }
    }

    /**
     * If the audio is alive, set the audio message bloc to visible and set the audio play button to play the audio
     * @param bind is the binding of the audio message bloc
     * @param message is the message of the thread
     */
    fun bindContentAudio(
        bind: MessageAudioBlocBinding,
        audioDeleteDuration: TextView,
        audioUploadLoader: View?,
        message: ThreadMessage,
        audioVisibleDuration: Long,
    ) {
        if (message.isAudioVisible(audioVisibleDuration)) {
            AudioPlayerUIHelper.setAudioMessageView(
                binding = bind,
                durationView = audioDeleteDuration,
                progressBar = null,
                shouldResetProgressBar = true,
            )
            bind.audioChrono.text =
                AudioPlayerHelper.getInitTimeInfo(milliseconds = message.audioDuration.toLong() * 1000L)
            audioDeleteDuration.text = AumApp.getString(
                R.string.thread_audio_delete_duration,
                message.getAudioVisibleDurationLeftString(audioVisibleDuration)
            )
            // Show the loader if the draft message is still loading
            audioUploadLoader?.visibility = if (message.draft && message.loading) View.VISIBLE else View.GONE

            // Check if the audio is the one that is playing
            if (AudioPlayerHelper.playingAudio == message.audioCacheFile && AudioPlayerHelper.isPlaying()) {
                bind.audioPlayButton.setImageDrawable(
                    ResourceExtension.getDrawable(
                        id = R.drawable.ic_audio_pause
                    )
                )

                // Update audio player
                AudioPlayerUIHelper.setAudioMessageInPlayer(
                    playButton = bind.audioPlayButton,
                    seekBar = bind.audioSeekBar,
                    chronometer = bind.audioChrono,
                )
            } else {
                bind.audioPlayButton.setImageDrawable(
                    ResourceExtension.getDrawable(
                        id = R.drawable.ic_audio_play
                    )
                )
                // With max and progress both 1, the seek bar reads as full while the audio is
                // idle.
                bind.audioSeekBar.max = 1
                bind.audioSeekBar.progress = 1
            }

            // Set the listener for the audio play button
            bind.audioPlayButton.setOnClickListener {
                // Taps are ignored while the message is still uploading or a recording is in
                // progress.
                if (!message.loading && !AudioRecorderHelper.isRecording()) {
                    AudioPlayerUIHelper.onLoadingPlayer(bind, true)
                    AudioPlayerHelper.setAudioFileInPlayer(message, bind)
                }
            }
        } else {
            AudioPlayerUIHelper.setAudioMessageView(
                binding = bind,
                durationView = audioDeleteDuration,
                progressBar = audioUploadLoader,
                shouldResetProgressBar = false,
            )
        }
    }

    /**
     * Set the visibility of the message hour
     * @param dataset is the list of the messages
     * @param messageHourView is the view of the message hour
     * @param pos is the position of the message
     */
    fun setMessageHourVisibility(
        dataset: List<ThreadMessage>,
        messageHourView: View,
        pos: Int,
        fromHandler: Boolean = false,
    ) {
        try {
            if (pos != -1) {
                val message = dataset[pos]
                // Each call flips the flag, so one tap shows the hour and the delayed call hides
                // it again. A second tap before the delay ends hides it early.
                message.isDateVisible = !message.isDateVisible
                messageHourView.animate()?.alpha(if (message.isDateVisible && !fromHandler) 1f else 0f)
                    ?.setDuration(300)

                if (message.isDateVisible) {
                    // Runs on the main thread because it touches the view. After 1.5 s it toggles
                    // the flag back, and fromHandler keeps the alpha at 0, so a shown hour hides
                    // itself.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(1500)
                        setMessageHourVisibility(
                            dataset = dataset,
                            messageHourView = messageHourView,
                            pos = pos,
                            fromHandler = true,
                        )
                    }
                }
            }
        } catch (exception: IndexOutOfBoundsException) {
            // The list can shrink before the delayed call runs. A stale position then just hides
            // the hour instead of crashing.
            messageHourView.alpha = 0f
        }
    }
}
