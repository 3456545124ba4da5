/*
 * Plays a raw video resource in a VideoView. Once the video is prepared, it resizes the view to
 * cover its area while keeping the aspect ratio. It then mutes if needed, sets looping and starts
 * or resumes playback.
 */
package com.zenneto.helper

import android.media.AudioManager
import android.widget.VideoView
import com.zenneto.AumApp

object VideoPlayerHelper {

    fun launchVideo(videoView: VideoView, videoFile: Int, isLooping: Boolean, preparedAction: (() -> Unit)? = null, mute: Boolean = false) {
        videoView.setVideoPath("android.resource://${AumApp.context.packageName}/$videoFile")

        // Don't take audio focus if the video is muted or if the sound settings don't allow sound
        if (mute || SoundHelper.soundSettings != 2) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }

        videoView.setOnPreparedListener { mp ->
            // Scale the view so the video covers its whole area
            val videoWidth = mp.videoWidth.toFloat()
            val videoHeight = mp.videoHeight.toFloat()
            // The larger ratio makes the video cover the view. For example, a 1000x1000 view with
            // a 500x250 video gives max(2, 4) = 4, so the view becomes 2000x1000 and overflows in
            // width.
            val scale = MathHelper.getMaxFloat(videoView.width / videoWidth, videoView.height / videoHeight)
            val layoutParams = videoView.layoutParams
            layoutParams.width = (videoWidth * scale).toInt()
            layoutParams.height = (scale * videoHeight).toInt()
            videoView.layoutParams = layoutParams

            videoView.alpha = 1f

            // This repeats the audio-focus condition above, so the player's own volume is also set
            // to zero.
            if (mute || SoundHelper.soundSettings != 2)
                mp.setVolume(0f, 0f)
            mp.setLooping(isLooping)
            if (videoView.isPlaying)
                videoView.resume()
            else
                videoView.start()

            preparedAction?.let { it() }
        }
    }
}
