/*
 * Plays either a bundled raw sound or a remote audio URL through one ExoPlayer kept in exoPlayer,
 * and ties playback to audio focus from AudioManager. Every start first calls stopPlaying, so at
 * most one player exists at a time. Pause and resume keep the player and only toggle playback,
 * focus and the progress timer. For URL playback, setCounter attaches a listener that polls the
 * position every 100 ms while playing, reports milliseconds and percent, and signals completion
 * when the position reaches the duration.
 */
package com.talravan.ui.thread.audio

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes
import androidx.compose.runtime.Stable
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Stable
class AudioPlayer(
    private val context: Context
) {
    private var exoPlayer: ExoPlayer? = null
    /**
     * The progress loop runs on the main thread, so it can read the player and invoke the UI
     * callbacks directly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private var timerJob: Job? = null
    private var counterListener: Player.Listener? = null
    var audioFullDuration = 0L
        private set

    private var audioManager: AudioManager = AudioManager(context)

    fun startPlayLocalAudio(@RawRes audioResId: Int) {
        // Local sounds play only in normal ringer mode, so silent or vibrate skips them entirely.
        if (!audioManager.isDeviceRingingMode()) return
        // Releases any current player, timer and focus before a new player is built.
        stopPlaying()

        // Builds an android.resource URI whose path is the numeric resource id.
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .path(audioResId.toString())
            .build()

        val player = ExoPlayer.Builder(context).build().apply {
            val item = MediaItem.fromUri(uri)
            setMediaItem(item)
            prepare()
            play()
        }
        exoPlayer = player
        // Focus is requested only after exoPlayer is set, because requestAudioFocus does nothing
        // while it is null.
        requestAudioFocus()
        exoPlayer?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Only a stop at or past the end releases the player and focus; a mid-track pause
                // leaves both alone.
                if (isPlaying.not() && player.currentPosition >= player.duration) {
                    exoPlayer?.release()
                    exoPlayer = null
                    audioManager.cancelAudioFocus()
                }
            }
        })
    }

    fun startPlaying(audioFileUrl: String, setCounter: (Long, Float) -> Unit, setPause: () -> Unit) {
        stopPlaying()

        val player = ExoPlayer.Builder(context).build().apply {
            val item = MediaItem.fromUri(audioFileUrl)
            setMediaItem(item)
            prepare()
            play()
        }
        exoPlayer = player
        requestAudioFocus()
        // Starts progress reporting, with setPause passed as the completion callback.
        setCounter(setCounter, setPause)
    }

    /**
     * The player is kept so that resumePlaying continues from the same position.
     */
    fun pausePlaying() {
        exoPlayer?.pause()
        timerJob?.cancel()
        audioManager.cancelAudioFocus()
    }

    /**
     * Takes back the focus given up in pausePlaying and reattaches the counter so polling
     * restarts.
     */
    fun resumePlaying(setCounter: (Long, Float) -> Unit, setPause: () -> Unit) {
        requestAudioFocus()
        exoPlayer?.play()
        setCounter(setCounter, setPause)
    }

    fun stopPlaying() {
        timerJob?.cancel()
        timerJob = null
        exoPlayer?.release()
        exoPlayer = null
        // The duration reads 0 until a new polling loop sets it again.
        audioFullDuration = 0L
        audioManager.cancelAudioFocus()
    }

    /**
     * Losing focus pauses, ducking lowers the volume to 0.3, and regaining focus restores full
     * volume on the player captured here.
     */
    fun requestAudioFocus() {
        exoPlayer?.let { player ->
            audioManager.requestAudioFocus(
                onAudioLost = { pausePlaying() },
                onAudioDuck = { player.volume = 0.3f },
                onAudioGain = { player.volume = 1f }
            )
        }
    }


    /**
     * Every call replaces the previously added counter listener, so only one listener can start
     * a timer job at a time.
     */
    fun setCounter(setInProgress: (Long, Float) -> Unit, setComplete: () -> Unit) {
        exoPlayer?.let { player ->
            counterListener?.let { player.removeListener(it) }
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        // Each change to playing launches a fresh loop. The loop ends by itself
                        // once the player stops playing, or earlier if pause or stop cancels the
                        // job.
                        timerJob = coroutineScope.launch {
                            while (player.isPlaying) {
                                val currentPosition = player.currentPosition
                                audioFullDuration =
                                    player.duration.takeIf { it > 0 } ?: DEFAULT_MEDIA_DURATION
                                // For example, 1500 ms of 3000 ms gives 1500*100/3000 = 50.
                                // Integer division drops any fraction, and the fallback divisor of
                                // 1 avoids division by zero when the duration is not positive.
                                val progressPosition = currentPosition * 100L / audioFullDuration

                                setInProgress(currentPosition, progressPosition.toFloat())
                                delay(100)
                            }

                            // Reached after the loop exits; a pause before the end skips the
                            // completion callback and leaves focus alone.
                            if (player.currentPosition >= player.duration) {
                                setComplete()
                                audioManager.cancelAudioFocus()
                            }

                        }
                    }
                }
            }.also { counterListener = it })
        }
    }

    companion object {
        /**
         * Fallback divisor for a non-positive duration, which is then also what audioFullDuration
         * reports.
         */
        private const val DEFAULT_MEDIA_DURATION = 1L
    }
}
