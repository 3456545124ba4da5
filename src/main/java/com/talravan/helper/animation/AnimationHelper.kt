/*
 * Holds the view animations the screens share: the toolbar's Lottie stars, alpha fades with
 * visibility changes, and vertical expand or collapse. Fades started by toggleAlphaAnimation run
 * as Main-thread coroutines recorded in pendingToggles, so each new toggle of a view first cancels
 * the one before it. The expand helper measures the view itself and drives its layout height frame
 * by frame.
 */
package com.talravan.helper.animation

import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.talravan.R
import com.talravan.ui.base.customView.LottieAnimationViewCustom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap

object AnimationHelper {

    // The toggle still pending on each view, cancelled by the view's next toggle.
    private val pendingToggles = WeakHashMap<View, Job>()

    /**
     * STAR plays the looping stars over the toolbar, IDLE keeps the toolbar without them.
     */
    enum class ToolbarAnimationState {
        STAR,
        IDLE,
    }

    /**
     * A null state means no toolbar is shown, so the animation view is removed as well.
     */
    fun updateToolbarAnimation(state: ToolbarAnimationState?, animation: LottieAnimationViewCustom) {
        when (state) {
            ToolbarAnimationState.STAR -> {
                animation.visibility = View.VISIBLE
                // Already running stars are left alone, so a refresh does not restart the loop.
                if (!animation.isAnimating) {
                    animation.setAnimation(R.raw.lottie_toolbar_stars)
                    animation.repeatCount = LottieDrawable.INFINITE
                    animation.playAnimation()
                }
            }

            ToolbarAnimationState.IDLE -> {
                animation.cancelAnimation()
                // INVISIBLE keeps the toolbar's space for the animation view, while the null case
                // frees it with GONE.
                animation.visibility = View.INVISIBLE
            }

            null -> {
                animation.cancelAnimation()
                animation.visibility = View.GONE
            }
        }
    }

    /**
     * Fades every view to the given visibility. A view already showing is not faded in again; a
     * hidden view gets its visibility only once the fade out has ended. The latest toggle of a view
     * wins: one still pending from an earlier call is cancelled.
     */
    fun toggleAlphaAnimation(animationDuration: Long, visibility: Int, vararg views: View?) {
        views.forEach { view ->
            if (view == null) return@forEach
            // Cancelled before the new job is launched, so an earlier fade's coroutine stops
            // acting on this view.
            pendingToggles.remove(view)?.cancel()
            pendingToggles[view] = when (visibility) {
                View.VISIBLE -> {
                    // Only a hidden view restarts from alpha 0; a visible one fades in from its
                    // current alpha.
                    if (view.visibility != View.VISIBLE) {
                        view.alpha = 0f
                        view.visibility = View.VISIBLE
                    }
                    // This scope is tied to no lifecycle; only the view's next toggle cancels the
                    // job.
                    CoroutineScope(Dispatchers.Main).launch {
                        toggleAlphaFadeIn(animationDuration, view)
                    }
                }

                View.INVISIBLE -> {
                    // The property fade starts at once; the coroutine sets INVISIBLE after it.
                    withAlphaAnimation(0f, animationDuration, view)
                    CoroutineScope(Dispatchers.Main).launch {
                        toggleAlphaInvisible(animationDuration, view)
                    }
                }

                else -> {
                    // Any other value, such as GONE, ends here.
                    withAlphaAnimation(0f, animationDuration, view)
                    CoroutineScope(Dispatchers.Main).launch {
                        toggleAlphaGone(animationDuration, view)
                    }
                }
            }
        }
    }

    fun withAlphaAnimation(alpha: Float, animationDuration: Long, vararg views: View?) {
        views.forEach { view ->
            view?.animate()?.alpha(alpha)?.setDuration(animationDuration)?.start()
        }
    }

    /**
     * Animates the height between 0 and the measured height of the view; ExpandOrCollapseListener
     * shows the view at the start of an expansion and hides it at the end of a collapse.
     */
    fun expandOrCollapseViewVertically(view: View, expand: Boolean, animationDuration: Long) {
        // Measured at the parent's exact width with unlimited height; with no parent view the
        // width is 0.
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Example: expanding with a measuredHeight of 240 runs 0 to 240; collapsing from a current
        // height of 240 runs 240 to 0.
        val animator = if (expand) ValueAnimator.ofInt(0, view.measuredHeight) else ValueAnimator.ofInt(view.height, 0)
        animator.duration = animationDuration
        animator.addUpdateListener {
            // After an expansion the height stays a fixed pixel value, e.g. 240.
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(ExpandOrCollapseListener(expand, view))
        animator.start()
    }
}
