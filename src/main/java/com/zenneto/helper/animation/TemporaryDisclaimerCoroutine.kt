/*
 * Shows the disclaimer for 6 seconds, then fades it out to GONE over 200 ms. If the optional other
 * view is given, it fades that view in over the same time.
 */
package com.zenneto.helper.animation

import android.view.View
import android.widget.TextView
import com.talravan.helper.animation.AnimationHelper
import kotlinx.coroutines.delay

suspend fun runTemporaryDisclaimer(disclaimer: TextView, disclaimerTemporaryHiddenView: View?) {
    delay(6000L) // Display the disclaimer for 6 seconds
    AnimationHelper.toggleAlphaAnimation(200L, View.GONE, disclaimer)
    disclaimerTemporaryHiddenView?.let {
        AnimationHelper.toggleAlphaAnimation(200L, View.VISIBLE, it)
    }
}
