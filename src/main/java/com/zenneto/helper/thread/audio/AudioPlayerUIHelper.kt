/*
 * Sets the visibility of an audio message's views and keeps the single shared progress bar and
 * timer in AudioPlayerHelper in step with a MediaPlayer. setAudioMessageInPlayer stores one
 * message's views in AudioPlayerHelper. updateProgressbarAndDuration writes only to those stored
 * views, so it updates nothing until they are set.
 */
package com.zenneto.helper.thread.audio

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.zenneto.databinding.MessageAudioBlocBinding
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

object AudioPlayerUIHelper {
    /**
     * The upload loader is optional; when it is null, only the other views are toggled.
     */
    fun setAudioMessageView(bind: MessageAudioBlocBinding, audioDeleteDuration: View, audioUploadLoader: View?, isAvailable: Boolean) {
        val visibility = if (isAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        bind.audioPlayerButtonContainer.visibility = visibility
        bind.audioSeekBar.visibility = visibility
        bind.audioChrono.visibility = visibility

        audioDeleteDuration.visibility = visibility
        audioUploadLoader?.visibility = visibility

        // The deleted-message label takes the opposite visibility from the player controls.
        bind.audioDeletedMessage.visibility = if (!isAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Replacing these views redirects all later progress updates to the new message.
     */
    fun setAudioMessageInPlayer(button: ImageView, progressBar: SeekBar, timer: TextView) {
        AudioPlayerHelper.playingButton = button
        AudioPlayerHelper.playingProgressBar = progressBar
        AudioPlayerHelper.playingTimer = timer
    }

    fun onLoadingPlayer(bind: MessageAudioBlocBinding, isLoading: Boolean) {
        bind.audioDownloadLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
        bind.audioPlayButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    /**
     * When finished is true, the bar is filled and the timer shows the full duration instead of
     * the current position.
     */
    fun updateProgressbarAndDuration(mediaPlayer: MediaPlayer?, finished: Boolean = false) {
        var currentPosition = 0
        var duration = 0
        try {
            currentPosition = mediaPlayer?.currentPosition ?: 0
            duration = mediaPlayer?.duration ?: 0
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }

        if (currentPosition < 0) {
            currentPosition = 0
        }

        // A floor of 1000 ms keeps the bar's max above 0. A null player shows 0 of 1000, and a
        // finished 400 ms clip shows 1000 of 1000.
        if (duration < 1000) {
            duration = 1000
        }

        AudioPlayerHelper.playingProgressBar?.progress = if (finished) {
            duration
        } else {
            currentPosition
        }
        AudioPlayerHelper.playingProgressBar?.max = duration

        AudioPlayerHelper.playingTimer?.text = AudioPlayerHelper.getInitTimeInfo(if (finished) {
            duration.toLong()
        } else {
            currentPosition.toLong()
        })
    }
}
