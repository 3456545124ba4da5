/*
 * Wraps the platform audio service to take transient, duckable audio focus for speech playback and
 * to read the ringer mode. requestAudioFocus builds one AudioFocusRequest, keeps it in a field and
 * passes focus changes to the caller's callbacks. cancelAudioFocus abandons that kept request and
 * clears it, so a cancel with no request stored does nothing.
 */
package com.talravan.ui.thread.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest

class AudioManager(private val context: Context) {
    private val audioSystemService =
        context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
    private var audioFocusRequest: AudioFocusRequest? = null


    fun requestAudioFocus(
        onAudioLost: (() -> Unit)? = null,
        onAudioDuck: (() -> Unit)? = null,
        onAudioGain: (() -> Unit)? = null
    ) {
        // Full or transient loss goes to onAudioLost, gain to onAudioGain, and a loss that allows
        // ducking to onAudioDuck. Any other code is ignored.
        val afChangeListener =
            android.media.AudioManager.OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    android.media.AudioManager.AUDIOFOCUS_LOSS,
                    android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        onAudioLost?.invoke()
                        return@OnAudioFocusChangeListener
                    }

                    android.media.AudioManager.AUDIOFOCUS_GAIN -> {
                        onAudioGain?.invoke()
                        return@OnAudioFocusChangeListener
                    }

                    android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        onAudioDuck?.invoke()
                        return@OnAudioFocusChangeListener
                    }
                }
            }


        // The stored request is the one cancelAudioFocus later abandons. It asks for transient
        // focus during which other audio may keep playing at lower volume.
        audioFocusRequest = AudioFocusRequest.Builder(
            android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener(afChangeListener)
            .build()

        audioFocusRequest?.let { request ->
            audioSystemService.requestAudioFocus(request)
        }
    }

    fun cancelAudioFocus() {
        audioFocusRequest?.let { request ->
            audioSystemService.abandonAudioFocusRequest(request)
        }
        // Clearing the field makes a second cancel in a row a no-op.
        audioFocusRequest = null
    }

    /**
     * True only for RINGER_MODE_NORMAL, so silent and vibrate modes both give false.
     */
    fun isDeviceRingingMode() =
        audioSystemService.ringerMode == android.media.AudioManager.RINGER_MODE_NORMAL
}
