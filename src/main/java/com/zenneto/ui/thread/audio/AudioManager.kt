/*
 * Wraps the system audio service to hold one audio focus request at a time and to read the ringer
 * mode. requestAudioFocus builds a short-term, duck-allowed focus request for spoken media, stores
 * it and sends it, routing focus changes to the optional callbacks. cancelAudioFocus gives back
 * the stored request and clears it, so the two calls share that one field.
 */
package com.zenneto.ui.thread.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest

class AudioManager(private val context: Context) {

    private val audioSystemService =
        context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
    /**
     * Kept because abandoning focus needs the same request object that was sent.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    fun requestAudioFocus(
        onFocusLoss: (() -> Unit)? = null,
        onFocusLossTransientCanDuck: (() -> Unit)? = null,
        onFocusGain: (() -> Unit)? = null
    ) {
        // Asks for short-term focus that lets other apps keep playing at lower volume.
        audioFocusRequest = AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener { focus ->
                when (focus) {
                    // Temporary and permanent loss both go to onFocusLoss; a null callback ignores
                    // the event, and focus values not listed here are ignored.
                    android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> onFocusLoss?.invoke()
                    android.media.AudioManager.AUDIOFOCUS_LOSS -> onFocusLoss?.invoke()
                    android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> onFocusLossTransientCanDuck?.invoke()
                    android.media.AudioManager.AUDIOFOCUS_GAIN -> onFocusGain?.invoke()
                }
            }
            .build()
        // The non-null assertion holds because the field was assigned just above.
        audioSystemService.requestAudioFocus(audioFocusRequest!!)
    }

    fun cancelAudioFocus() {
        // Does nothing when no request is stored, so a second call in a row has no effect.
        audioFocusRequest?.let {
            audioSystemService.abandonAudioFocusRequest(it)
        }
        audioFocusRequest = null
    }

    fun isDeviceRingingMode(): Boolean {
        // True only for the normal ringer mode; silent and vibrate give false.
        return audioSystemService.ringerMode == android.media.AudioManager.RINGER_MODE_NORMAL
    }
}
