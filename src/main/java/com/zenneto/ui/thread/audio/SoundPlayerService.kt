package com.zenneto.ui.thread.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import com.zenneto.AumApp
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

class SoundPlayerService : Service(), MediaPlayer.OnCompletionListener {
    var mediaPlayer: MediaPlayer? = null
        private set
    private val soundPlayerBinder = SoundPlayBinder()

    /**
     * A new player is created on each bind and released on unbind, so mediaPlayer is null while no
     * client is bound.
     */
    override fun onBind(intent: Intent?): IBinder {
        mediaPlayer = MediaPlayer().also {
            it.setOnCompletionListener(this)
        }

        return soundPlayerBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stop()
        mediaPlayer?.release()
        mediaPlayer = null

        return super.onUnbind(intent)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        stop()
    }

    fun play(localSoundId: Int) {
        try {
            // create prepares the player for the raw resource and returns null on failure, in
            // which case start is skipped. The previous player is released first.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(AumApp.context, localSoundId)

            mediaPlayer?.also {
                it.setOnCompletionListener(this)
                it.start()
            }
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }
    }

    fun stop() {
        try {
            mediaPlayer?.also {
                it.stop()
            }
        } catch (e: Exception) {
            FirebaseCrashlyticsHelper.logError(this.toString(), e)
        }
    }

    /**
     * This binder hands back the service object directly, so it only works for clients in the same
     * process.
     */
    inner class SoundPlayBinder: Binder() {
        fun getService(): SoundPlayerService {
            // Return this instance of SoundPlayerService so clients can call public methods
            return this@SoundPlayerService
        }
    }
}
