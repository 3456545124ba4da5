/*
 * Four plain values without data, one for each recorder phase.
 */
package com.talravan.ui.thread.audio

/**
 * State of the voice message recorder.
 */
enum class AudioRecorderState {
    IDLE,
    START,
    FINISH,
    CANCEL,
}
