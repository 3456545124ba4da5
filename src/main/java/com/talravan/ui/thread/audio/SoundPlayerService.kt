/*
 * A bound service that plays short sound resources one at a time through a single MediaPlayer.
 * Binding creates a player and returns a binder whose getService hands clients this service
 * instance. play swaps in a player created for the given resource, and completion or stop calls
 * MediaPlayer.stop. Unbinding stops and releases the player.
 */
package com.talravan.ui.thread.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import com.talravan.App
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper

class SoundPlayerService : Service(), MediaPlayer.OnCompletionListener {

    inner class SoundPlayBinder : Binder() {
        fun getService(): SoundPlayerService {
            return this@SoundPlayerService
        }
    }

    private var soundPlayerBinder = SoundPlayBinder()
    var mediaPlayer: MediaPlayer? = null
        private set


    override fun onBind(intent: Intent): IBinder {
        mediaPlayer = MediaPlayer().also {
            it.setOnCompletionListener(this)
        }
        return soundPlayerBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stop()
        mediaPlayer?.release()
        // Clearing the field after release leaves later play or stop calls with no released player
        // to touch.
        mediaPlayer = null
        return super.onUnbind(intent)
    }

    override fun onCompletion(passedMediaPlayer: MediaPlayer?) {
        stop()
    }

    fun play(soundId: Int) {

        try {
            // Replaces the player after releasing the previous one; the new player stops itself
            // on completion too.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(App.context, soundId)
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.start()
        } catch (exception: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.SOUND, toString(), exception)
        }
    }

    /**
     * Any exception from MediaPlayer.stop is logged, not propagated, so onCompletion and onUnbind
     * still finish.
     */
    fun stop() {
        try {
            mediaPlayer?.stop()
        } catch (exception: Exception) {
            FirebaseCrashlyticsHelper.logError(DebugFeature.SOUND, toString(), exception)
        }
    }
}
