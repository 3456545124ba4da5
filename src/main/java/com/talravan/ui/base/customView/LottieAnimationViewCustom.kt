/*
 * Plays a Lottie animation after an optional delay, with options to recolor every fill and stroke,
 * give haptic feedback and run caller callbacks at start and end. Delayed starts run in a
 * main-thread coroutine scope, and its pending jobs are cancelled when the view detaches. Each
 * play replaces all animator listeners with one listener that removes itself when the animation
 * ends.
 */
package com.talravan.ui.base.customView

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet

import com.talravan.extension.ViewExtension
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.model.KeyPath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LottieAnimationViewCustom : LottieAnimationView {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later plays can still
     * start.
     */
    private val animationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // The view is disabled while the animation is running
    private fun init() {
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope's jobs drops any delayed start that has not yet run; the scope
        // itself stays active, so later calls after reattaching still launch.
        animationScope.coroutineContext.cancelChildren()
    }

    fun playLottieAnimation(
        needHapticFeedback: Boolean = true,
        needResume: Boolean = false,
        delayTime: Long = 0,
        forcedColor: Int? = null,
        onStartAnimation: (() -> Unit)? = null,
        onEndAnimation: (() -> Unit)? = null,
    ) {
        // The render mode is set at once, before any delay has passed.
        setRenderMode(RenderMode.HARDWARE)
        animationScope.launch {
            // Even with a zero delay, the block runs in a later main-thread dispatch, not inline.
            delay(delayTime)
            forcedColor?.let { forceColor(it) }
            // This also drops the listener added in init, so the view is not disabled while this
            // play runs. It also discards the callbacks from any earlier play.
            removeAllAnimatorListeners()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (needHapticFeedback) with(ViewExtension) { this@LottieAnimationViewCustom.hapticFeedback() }
                    onStartAnimation?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEndAnimation?.invoke()
                    // Removing the listeners here makes these callbacks fire once. clearAnimation
                    // clears only a View animation, not the Lottie progress.
                    clearAnimation()
                    removeAllAnimatorListeners()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            // resumeAnimation continues from the current progress, while playAnimation starts from
            // the beginning.
            if (needResume) resumeAnimation() else playAnimation()
        }
    }


    /**
     * The ** key path matches all content, so every fill color and every stroke color returns the
     * given color.
     */
    fun forceColor(color: Int) {
       addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR
    ) {
        color
    }
    addValueCallback(
        KeyPath("**"),
        LottieProperty.STROKE_COLOR
    ) {
        color
    }
}

}
