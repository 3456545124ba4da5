/*
 * Tells a card container's listener, once per animation run, that a card was swiped. The direction
 * comes from the shared target X, read only when the animation ends or is cancelled.
 */
package com.zenneto.cardswipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.jvm.internal.Ref

class CardContainerAnimationListener(
    private val targetX: Ref.FloatRef,
    private val container: CardContainer
) : AnimatorListenerAdapter() {
    /**
     * Cancel calls onAnimationEnd, and the framework then also ends the animation, so this flag
     * keeps that pair to one report; onAnimationStart clears it for the next run.
     */
    private var reported = false

    override fun onAnimationStart(animation: Animator) {
        reported = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (reported) return
        reported = true
        // Only a positive target counts as a right swipe; zero or negative reports left.
        if (targetX.element > 0) {
            container.cardListener?.onCardSwiped(container, CardContainer.SwipeState.SWIPING_RIGHT)
        } else {
            container.cardListener?.onCardSwiped(container, CardContainer.SwipeState.SWIPING_LEFT)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        onAnimationEnd(animation)
    }

}
