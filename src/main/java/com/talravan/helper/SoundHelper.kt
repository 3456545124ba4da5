/*
 * Keeps one process-wide sound player service bound and started, and plays sounds through it only
 * when the ringer is in normal mode. initSoundService binds and starts the service while an
 * activity is visible. The connection callback stores the service once binding completes, so
 * playback can only work after that asynchronous callback. destroySoundService stops the service
 * and clears both the stored service and the stored intent.
 */
package com.talravan.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.IBinder
import com.talravan.App
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.thread.audio.SoundPlayerService

object SoundHelper {

    /**
     * Null until onServiceConnected runs and again after destroySoundService; callers reach it
     * only through safe calls.
     */
    var soundPlayerService: SoundPlayerService? = null
    private var soundPlayerIntent: Intent? = null

    /**
     * Connect to the sound player service
     */
    private val soundConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the binder comes from SoundPlayerService; any other binder type
            // throws ClassCastException.
            val binder = service as SoundPlayerService.SoundPlayBinder
            soundPlayerService = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            //do nothing
        }
    }

    /**
     * Start the sound player service
     */
    fun initSoundService() {
        try {
        // Binds only while an activity is visible and no usable binding exists. That means no
        // intent is stored yet, no service is connected, or the service's onBind returns null for
        // the stored intent.
        if (App.activityVisible && (soundPlayerIntent?.let { soundPlayerService?.onBind(it) } == null)) {
            soundPlayerIntent = Intent(App.context, SoundPlayerService::class.java)
            // BIND_IMPORTANT asks for the service to be treated with the priority of the
            // foreground client; startService also keeps the service running apart from the
            // binding.
            App.context.bindService(soundPlayerIntent!!, soundConnection, Context.BIND_IMPORTANT)
            App.context.startService(soundPlayerIntent)
        }}
        catch (e: IllegalStateException) {
            // An IllegalStateException from binding or starting is logged to Crashlytics under the
            // SOUND feature instead of being thrown.
            FirebaseCrashlyticsHelper.logError(DebugFeature.SOUND, this.toString(), e)
        }
    }

    /**
     * Stop the sound player service
     */
    fun destroySoundService() {
        if (soundPlayerIntent != null) {
            App.context.stopService(soundPlayerIntent)
        }
        soundPlayerService = null
        soundPlayerIntent = null
    }

    /**
     * Play a local sound if the ringer mode is normal
     */
    fun playLocalSound(soundResourceId: Int){
        // Silent and vibrate modes skip playback entirely.
        if (getSoundSettings() == AudioManager.RINGER_MODE_NORMAL) {
            // Binding completes asynchronously, so the play call just below may still find a null
            // service and play nothing this time.
            if (soundPlayerService?.mediaPlayer == null) {
                initSoundService()
            }
            soundPlayerService?.play(soundResourceId)
        }
    }

    /**
     * Get current setting for user sound preferences
     * @return Int ( AudioManager.RINGER_MODE_SILENT ; AudioManager.RINGER_MODE_VIBRATE ; AudioManager.RINGER_MODE_NORMAL )
     */
    fun getSoundSettings(): Int {
        val audioManager = App.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode
    }
}
