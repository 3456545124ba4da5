/*
 * Runs as an Android bound service that owns one MediaPlayer for as long as a client is bound:
 * binding creates the player with this service as its prepared and completion listener, and
 * unbinding stops and releases it. Clients reach the service through the binder and call play,
 * pause and stop. A fresh play resets the player, loads a temp file and prepares it
 * asynchronously, and onPrepared then starts playback and the progress display. Exceptions in
 * play, pause, stop and onPrepared are logged to Crashlytics instead of thrown.
 */
package com.zenneto.ui.thread.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.IBinder

import com.zenneto.AumApp
import com.zenneto.helper.thread.audio.AudioPlayerHelper
import com.zenneto.helper.thread.audio.AudioRecorderUIHelper
import com.zenneto.helper.thread.audio.ThreadMessageFileHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

class AudioPlayerService: Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    var mediaPlayer: MediaPlayer? = null
        private set
    private var audioPlayerBinder  = AudioPlayBinder()

    override fun onBind(intent: Intent?): IBinder {
        // A new player is built on each bind, and its listeners are attached before any
        // prepareAsync call so that onPrepared can start it.
        val mediaPlayer = MediaPlayer().apply { setOnPreparedListener(this@AudioPlayerService) }
        mediaPlayer.setOnCompletionListener(this)
        this.mediaPlayer = mediaPlayer
        return audioPlayerBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Once released and nulled, the player's safe calls turn later play, pause or stop calls
        // into no-ops.
        stop()
        mediaPlayer?.release()
        mediaPlayer = null
        return super.onUnbind(intent)
    }

    inner class AudioPlayBinder: Binder() {
        /**
         * Hands a client the service instance itself.
         */
        fun getService(): AudioPlayerService { return this@AudioPlayerService }
    }

    /**
     * Event when AudioPlayer has prepared
     */
    override fun onPrepared(mp: MediaPlayer?) {
        try {
            mp?.start()
            AudioPlayerHelper.setProgressbarAndDuration()
        }
        catch (e: Exception) { FirebaseCrashlyticsHelper.logError(this.toString(), e) }
    }

    /**
     * Event when AudioPlayer has completed
     */
    override fun onCompletion(mp: MediaPlayer?) {
        AudioRecorderUIHelper.cancelRecorderUi()
        AudioPlayerHelper.onAudioPlayerCompletion()
    }

    /**
     * Play the audio file
     */
    fun play(filename: String?, isPaused: Boolean) {
        // True resumes from the current position without reloading, while false reloads the file.
        if (isPaused) {
            try {
                mediaPlayer?.start()
                AudioPlayerHelper.setProgressbarAndDuration()
            }
            catch (e: Exception) { FirebaseCrashlyticsHelper.logError(this.toString(), e) }
        }
        else {
            val file = ThreadMessageFileHelper.getTempFile(filename, true)
            try {
                // reset puts the player back into a state where setDataSource is allowed, even
                // after an earlier file.
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(AumApp.context, Uri.fromFile(file))
                // Returns at once, and playback starts later in onPrepared.
                mediaPlayer?.prepareAsync()
            }
            catch (e: Exception) { FirebaseCrashlyticsHelper.logError(this.toString(), e) }
        }
    }

    /**
     * Pause the audio file
     */
    fun pause() {
        try {
            // The progress animation is cancelled even when nothing was playing.
            if (mediaPlayer?.isPlaying == true) { mediaPlayer?.pause() }
            AudioPlayerHelper.progressbarAndDurationAnimation?.cancel()
        }
        catch (e: Exception) { FirebaseCrashlyticsHelper.logError(this.toString(), e) }
    }

    /**
     * Stop the audio file
     */
    fun stop() {
        try {
            mediaPlayer?.stop()
            AudioPlayerHelper.progressbarAndDurationAnimation?.cancel()
        }
        catch (e: Exception) { FirebaseCrashlyticsHelper.logError(this.toString(), e) }
    }
}
