/*
 * Plays a one-off carousel video while visible is true, then reports completion. An AndroidView
 * factory creates a VideoView and stores it in remembered state. A launched coroutine waits the
 * theme's duration1000, reads that view and starts playback, and its completion listener calls
 * onCompleted. Setting visible to false removes the view and cancels the effect. If that happens
 * during the delay, playback never starts and onCompleted is not called.
 */
package com.talravan.ui.swipe.composable

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talravan.R
import com.talravan.helper.VideoPlayerHelper
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Swipe transition: visibility fade when [visible] toggles; once visible, waits the theme's
 * duration1000 and then plays the carousel animation once. [onCompleted] runs after playback ends.
 */
@Composable
fun SwipeTransitionAnimation(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onCompleted: () -> Unit,
) {
    // The listener reads through this State, so it calls the latest onCompleted even if the caller
    // passes a new lambda after playback started.
    val onCompletedState = rememberUpdatedState(onCompleted)
    // Converted to Int for tween; the unconverted value below is the delay before playback.
    val durationMs = TalravanTheme.animation.duration1000.toInt()
    val playDelayMs = TalravanTheme.animation.duration1000

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(tween(durationMillis = durationMs)),
            exit = fadeOut(tween(durationMillis = durationMs)),
        ) {
        }

        if (visible) {
            // Shares the VideoView from the factory with the coroutine. It is remembered inside
            // the visible branch, so it starts as null each time the branch is entered.
            val videoViewState = remember { mutableStateOf<VideoView?>(null) }

            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx ->
                    FrameLayout(ctx).apply {
                        clipChildren = true
                        val videoView = VideoView(ctx)
                        videoViewState.value = videoView
                        addView(
                            videoView,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER,
                            ),
                        )
                    }
                },
            )

            val playbackLaunch: suspend CoroutineScope.() -> Unit =
                remember(playDelayMs, onCompletedState) {
                    playback@{
                        delay(playDelayMs)
                        // If the factory has not run yet, the coroutine exits without playing, and
                        // onCompleted is never called.
                        val videoView = videoViewState.value ?: return@playback
                        VideoPlayerHelper.launchVideo(videoView, R.raw.carousel_animation, false)
                        videoView.setOnCompletionListener {
                            videoView.setOnPreparedListener(null)
                            onCompletedState.value()
                        }
                    }
                }
            // The Unit key runs the effect once per entry into the visible branch, and it restarts
            // only if the remembered block changes.
            LaunchedEffect(Unit, playbackLaunch)
        }
    }
}
