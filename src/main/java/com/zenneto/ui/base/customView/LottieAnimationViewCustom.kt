/*
 * Lottie view that blocks input while its initial animation plays. It offers a one-call way to
 * play or resume with a delay, haptic feedback, a forced color and start and end callbacks. Each
 * playLottieAnimation call launches on a main-thread scope, swaps in fresh listeners and starts
 * the animation. Detaching the view cancels launches that are still waiting.
 */
package com.zenneto.ui.base.customView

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

class LottieAnimationViewCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LottieAnimationView(context, attrs) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; pending launches are
     * cancelled on detach, and the scope stays usable after the view is reattached.
     */
    private val animationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun init() {
        // Disables the view for the duration of the run; the first playLottieAnimation call
        // removes this listener.
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { isEnabled = false }
            override fun onAnimationEnd(animation: Animator) { isEnabled = true }
            override fun onAnimationCancel(animation: Animator) {  }
            override fun onAnimationRepeat(animation: Animator) {  }
        })
    }

    init {
        init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationScope.coroutineContext.cancelChildren()
    }

    fun playLottieAnimation(
        needHapticFeedback: Boolean = true,
        needResume: Boolean = false,
        delayTime:  Long = 0L,
        forcedColor: Int? = null,
        onStartAnimation: (() -> Unit)? = null,
        onEndAnimation: (() -> Unit)? = null
    ) {
        setRenderMode(RenderMode.HARDWARE)

        // Main is dispatched, so even with a zero delay the body runs after this call returns.
        animationScope.launch {
            delay(delayTime)

            forcedColor?.let(::forceColor)
            // Clears earlier listeners so that only this call's callbacks fire.
            removeAllAnimatorListeners()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (needHapticFeedback) with(ViewExtension) { this@LottieAnimationViewCustom.hapticFeedback() }
                    onStartAnimation?.invoke()
                }
                override fun onAnimationEnd(animation: Animator) {
                    onEndAnimation?.invoke()
                    clearAnimation()
                    // Removing the listeners here keeps these callbacks from firing on later runs.
                    removeAllAnimatorListeners()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // resumeAnimation continues from the current progress, while playAnimation restarts
            // from the beginning.
            if (needResume) resumeAnimation()
            else playAnimation()
        }
    }

    fun forceColor(color: Int) {
        // The "**" key path matches all content, so every fill and stroke color is replaced.
        addValueCallback(
            KeyPath("**"), LottieProperty.COLOR
        ) { color }
        addValueCallback(
            KeyPath("**"), LottieProperty.STROKE_COLOR
        ) { color }
    }
}
