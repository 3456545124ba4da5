/*
 * Listens to an alpha toggle animation. When the target state is hidden, it sets the view to GONE
 * once the animation ends. Showing changes nothing here.
 */
package com.zenneto.helper.animation

import android.animation.Animator
import android.view.View

class ViewToggleAlphaListener(private val visible: Boolean, private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!visible)
            view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
