/*
 * Seven plain values without data, one for each playback phase, downloading included.
 */
package com.talravan.ui.thread.audio

/**
 * Playback state of an audio message or of the recorded preview.
 */
enum class AudioPlayerState {
    IDLE,
    DOWNLOADING,
    READY,
    PLAY,
    PAUSE,
    RESUME,
    STOP,
}
