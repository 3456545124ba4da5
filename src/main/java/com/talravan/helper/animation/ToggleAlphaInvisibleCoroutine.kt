package com.talravan.helper.animation

import android.view.View
import kotlinx.coroutines.delay

/**
 * Waits one millisecond past the fade's duration.
 */
suspend fun toggleAlphaInvisible(animationDuration: Long, view: View?) {
    // Hide the view just after the animation has ended
    delay(animationDuration + 1L)
    view?.visibility = View.INVISIBLE
}
