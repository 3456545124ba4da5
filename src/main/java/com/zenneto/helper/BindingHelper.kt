/*
 * View extensions: a progress animation with a fixed 200L duration, and a visibility setter where
 * false means GONE, not INVISIBLE.
 */
package com.zenneto.helper

import android.view.View
import android.widget.ProgressBar

import com.zenneto.helper.animation.AnimationHelper

fun ProgressBar.animation(animationProgress: Int) {
    AnimationHelper.progressBarAnimation(this, 200L, animationProgress)
}

fun View.setVisibility(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
