/*
 * After a 1 ms delay, fades the view to full opacity over animationDuration.
 */
package com.talravan.helper.animation

import android.view.View
import kotlinx.coroutines.delay

suspend fun toggleAlphaFadeIn(animationDuration: Long, view: View?) {
    delay(1L)
    AnimationHelper.withAlphaAnimation(1f, animationDuration, view)
}
