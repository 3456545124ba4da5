/*
 * Waits 300 ms, then animates the progress bar linearly from usedDuration to newMaxDuration over
 * durationRemaining milliseconds. It exposes the animator through the caller's reference and calls
 * onEndAnimation when the animation ends.
 */
package com.talravan.helper.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun runCounterAnimation(counterAnimatorReturn: Ref.ObjectRef<Animator?>, counter: ProgressBar, usedDuration: Int, newMaxDuration: Int, durationRemaining: Int, onEndAnimation: () -> Unit) {
    delay(300L)

    counterAnimatorReturn.element = ObjectAnimator.ofInt(counter, "progress", usedDuration, newMaxDuration).apply {
        duration = durationRemaining.toLong()
        interpolator = LinearInterpolator()
        start()
        addListener(AnimateCounterEndListener(onEndAnimation))
    }
}
