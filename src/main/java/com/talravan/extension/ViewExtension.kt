/*
 * View shortcuts for haptic feedback, defaulting to the confirm constant, with a reject variant
 * that goes through the same call.
 */
package com.talravan.extension

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.view.ViewCompat

object ViewExtension {
    fun View.hapticFeedback(hapticFeedbackConstant : Int = HapticFeedbackConstants.CONFIRM) {
        ViewCompat.performHapticFeedback(this, hapticFeedbackConstant)
    }

    fun View.hapticFeedbackReject() {
        this.hapticFeedback(HapticFeedbackConstants.REJECT)
    }
}
