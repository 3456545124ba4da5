/*
 * Keeps a view's visibility in step with an expand or collapse animation. Expanding makes the view
 * visible as the animation starts. Collapsing removes it from layout once the animation ends.
 */
package com.talravan.helper.animation

import android.animation.Animator
import android.view.View

class ExpandOrCollapseListener(private val expand: Boolean, private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        with(view) {
            if (expand)
                visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        with(view) {
            if (!expand)
                visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
