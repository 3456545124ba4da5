/*
 * Passes only an animator's end event on to the given callback. Start, cancel and repeat events
 * are ignored.
 */
package com.talravan.helper.animation

import android.animation.Animator

class AnimateCounterEndListener(private val onEndAnimation: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        onEndAnimation()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
