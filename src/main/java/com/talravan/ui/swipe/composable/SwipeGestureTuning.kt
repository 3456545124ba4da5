package com.talravan.ui.swipe.composable

import androidx.compose.animation.core.CubicBezierEasing

/**
 * Shared constants for swipe gesture motion.
 */
object SwipeGestureTuning {

    /** Easing used when a released card springs back to its resting position. */
    val SnapBackEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)
}
