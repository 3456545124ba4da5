/*
 * Plays a raw video resource in a VideoView, scaling it to cover the view and respecting the
 * ringer mode. Setup happens at once, but sizing, muting, looping and playback start wait for the
 * prepared callback. onStart runs only after playback has begun.
 */
package com.talravan.helper

import android.media.AudioManager
import android.widget.VideoView
import com.talravan.App
import kotlin.math.abs

object VideoPlayerHelper {

    fun launchVideo(videoView: VideoView, videoId: Int, looping: Boolean, onStart: (() -> Unit)? = null, disableAudioFocus: Boolean = false) {
        videoView.setVideoPath("android.resource://" + App.context.packageName + "/" + videoId)
        // When the ringer is not normal, or the caller asks, the video does not request audio
        // focus, so other audio keeps playing.
        if (disableAudioFocus || SoundHelper.getSoundSettings() != AudioManager.RINGER_MODE_NORMAL)
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)

        videoView.setOnPreparedListener { mediaPlayer ->
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight
            val widthRatio = videoView.width.toFloat() / videoWidth
            val heightRatio = videoView.height.toFloat() / videoHeight
            // The larger ratio fills the view in both directions, and the excess is cropped. For
            // example, a 1920x1080 video in a 1080x1920 view uses a ratio of 1.78 and is laid out
            // at about 3413x1920.
            val ratio = MathHelper.getMaxFloat(widthRatio, heightRatio)
            videoView.layoutParams = videoView.layoutParams.apply {
                this.width = abs(ratio * videoWidth).toInt()
                this.height = abs(ratio * videoHeight).toInt()
            }
            // The view is made fully visible only once it has been sized.
            videoView.alpha = 1f
            if (SoundHelper.getSoundSettings() != AudioManager.RINGER_MODE_NORMAL)
                mediaPlayer.setVolume(0f, 0f)

            mediaPlayer.isLooping = looping
            if (videoView.isPlaying)
                videoView.resume()
            else
                videoView.start()

            onStart?.invoke()
        }
    }
}
