/*
 * Plays short clips through ExoPlayer while holding audio focus, either from a raw resource or
 * from a file path. Each start first calls stopPlaying to release the previous player, timer and
 * focus, then builds a new player and requests focus. File playback also attaches a listener that,
 * while the player plays, polls the position every 100 ms and reports milliseconds and percent,
 * then calls onFinished when playback stops at the end. Pause cancels polling and focus; resume
 * asks for focus again and reattaches the listener. The player, timer job, listener and
 * audioFullDuration are shared across all methods, and stopPlaying resets them.
 */
package com.zenneto.ui.thread.audio

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioPlayer(private val context: Context) {

    /**
     * The polling loop runs on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    private var exoPlayer: ExoPlayer? = null
    private var timerJob: Job? = null
    /**
     * Remembers the last progress listener so setCounter can detach it before adding a new one.
     */
    private var counterListener: Player.Listener? = null
    private var audioManager = AudioManager(context)
    /**
     * Taken from the player's duration while polling, 1 when that duration is not positive, and
     * reset to 0 by stopPlaying.
     */
    var audioFullDuration: Long = 0L
        private set

    fun startPlayLocalAudio(
        rawResourceId: Int
    ) {
        // Plays only in the normal ringer mode; in silent or vibrate mode the call does nothing
        // and any current playback keeps running.
        if (audioManager.isDeviceRingingMode()) {
            stopPlaying()
            val uri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .path(rawResourceId.toString())
                .build()
            val player = ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
                play()
            }
            exoPlayer = player
            // Must come after exoPlayer is assigned, because requestAudioFocus does nothing while
            // it is null.
            requestAudioFocus()
            exoPlayer?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (!isPlaying) {
                        // A stop before the end keeps the player; only a stop at or past the
                        // duration releases it and gives back focus.
                        if (player.currentPosition >= player.duration) { // Check if the audio has completed
                            exoPlayer?.release()
                            exoPlayer = null
                            audioManager.cancelAudioFocus()
                        }
                    }
                }
            })
        }
    }

    fun startPlaying(
        filePath: String, onProgress: (Long, Float) -> Unit, onFinished: () -> Unit
    ) {
        // Clears any previous playback first, so only one player and one timer exist.
        stopPlaying()
        exoPlayer = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(filePath))
            prepare()
            play()
        }
        requestAudioFocus()
        // setCounter needs exoPlayer to be set, so it runs after the player is built.
        setCounter(onProgress, onFinished)
    }

    fun pausePlaying() {
        exoPlayer?.pause() // Pause the audio player
        // With the job cancelled, no more progress is reported and onFinished is not called for
        // this stop.
        timerJob?.cancel() // Cancel any ongoing timer coroutine
        audioManager.cancelAudioFocus()
    }

    /**
     * Each resume replaces the progress listener on the same player, so only the latest callbacks
     * stay attached.
     */
    fun resumePlaying(onProgress: (Long, Float) -> Unit, onFinished: () -> Unit) {
        // Focus comes first, with its callbacks bound to the current player; with no player, all
        // three steps do nothing.
        requestAudioFocus()
        exoPlayer?.play() // Resume audio playback
        setCounter(onProgress, onFinished) // Restart the progress timer
    }

    fun stopPlaying() {
        timerJob?.cancel()
        timerJob = null
        exoPlayer?.release()
        exoPlayer = null
        audioFullDuration = 0L
        audioManager.cancelAudioFocus()
    }

    fun requestAudioFocus() {
        // On focus loss it pauses, which also gives back focus; ducking lowers the volume to 0.3,
        // and regaining focus restores it to 1.
        exoPlayer?.let { player ->
            audioManager.requestAudioFocus(onFocusLoss = {
                pausePlaying() // Pause when losing focus
            }, onFocusLossTransientCanDuck = {
                player.volume = 0.3f // Reduce volume when ducking
            }, onFocusGain = {
                player.volume = 1f // Restore volume when getting focus again
            })
        }
    }

    fun setCounter(onProgress: (Long, Float) -> Unit, onFinished: () -> Unit) {
        exoPlayer?.let { player ->
            counterListener?.let { player.removeListener(it) }
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        // Each change to playing starts a new job, which ends once the player
                        // stops playing.
                        timerJob = coroutineScope.launch {
                            while (player.isPlaying) {
                                val currentTime = player.currentPosition
                                // A non-positive duration is replaced by 1 so the division below
                                // cannot divide by zero.
                                audioFullDuration = if (player.duration <= 0L) 1L else player.duration
                                // Integer math before the conversion gives whole percents: 4599 ms
                                // of 9000 ms gives 459900 / 9000 = 51, then 51.0.
                                val progressPercent = (currentTime * 100L / audioFullDuration).toFloat()
                                onProgress(currentTime, progressPercent)
                                delay(100)
                            }
                            // Check if the audio has actually reached the end
                            if (player.currentPosition >= player.duration) { // Check if the audio has completed
                                // Reached only when the loop ended at the end of the clip; a stop
                                // for another reason leaves onFinished uncalled until a later run
                                // of the loop finishes.
                                onFinished()
                                // Gives back focus but keeps the player; stopPlaying releases it.
                                audioManager.cancelAudioFocus()
                            }
                        }
                    }
                }
            }.also { counterListener = it })
        }
    }

    companion object
}
