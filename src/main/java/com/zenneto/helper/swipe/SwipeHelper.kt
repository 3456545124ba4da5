/*
 * Small helpers for the swipe screen. They switch between the text title and the logo, play the
 * intro animation, build the charm count label and cap the recommendation count. setAnimation
 * fades in a background and then plays a raw video, and it tells the caller through SwipeAnimation
 * when the video ends.
 */
package com.zenneto.helper.swipe

import android.media.MediaPlayer
import android.view.View
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.SwipeFragmentBinding
import com.zenneto.helper.VideoPlayerHelper
import com.zenneto.helper.animation.AnimationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SwipeHelper {
    fun setTitleVisibility(bind: SwipeFragmentBinding, setLogo: Boolean) {
        // Exactly one of the text title and the logo is visible.
        bind.title.visibility = if (setLogo) View.GONE else View.VISIBLE
        bind.titleLogo.visibility = if (setLogo) View.VISIBLE else View.GONE
    }

    fun setAnimation(bind: SwipeFragmentBinding, listener: SwipeAnimation) {
        // The background fades in over 1000 ms. The video view is made visible at alpha 0, so it
        // takes its place without showing yet.
        AnimationHelper.toggleAlphaAnimation(1000L, View.VISIBLE, bind.swipeBgAnimation)
        bind.swipeVideoviewAnimation.alpha = 0.0f
        bind.swipeVideoviewAnimation.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch {
            // Waits the same 1000 ms as the fade, so the video starts once the background is fully
            // shown.
            delay(1000L)
            VideoPlayerHelper.launchVideo(bind.swipeVideoviewAnimation, R.raw.carousel_animation, false)
            // The completion listener is set after the video is launched. When the video ends, it
            // clears the prepared listener and notifies the caller.
            bind.swipeVideoviewAnimation.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                bind.swipeVideoviewAnimation.setOnPreparedListener(null)
                listener.swipeAnimationComplete()
            }
        }
    }

    fun getCharmCountTitle(count: Int): String {
        // For example, a count of 3 gives "3 " followed by the plural form of charm chosen for 3.
        return "$count ${AumApp.getQuantityString(R.plurals.charm, count)}"
    }

    fun getRecommendationsLimit(count: Int): Int {
        // Caps the value at 20: 35 gives 20, while 7, 0 and negative values pass through
        // unchanged.
        return if (count > 20) {
            20
        } else {
            count
        }
    }

    interface SwipeAnimation {
        fun swipeAnimationComplete()
    }
}
