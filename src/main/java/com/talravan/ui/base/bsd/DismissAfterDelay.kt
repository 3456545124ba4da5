/*
 * Dismisses a bottom sheet once a delay in milliseconds has passed; e.g. 1500 waits 1.5 s.
 */
package com.talravan.ui.base.bsd

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay

class DismissAfterDelay(
    private val delayForDismiss: Int,
    private val bottomSheetDialog: BottomSheetDialogFragment
) {
    /**
     * Suspends for delayForDismiss milliseconds, then dismisses; cancelling the calling coroutine
     * during the delay skips the dismiss.
     */
    suspend operator fun invoke() {
        delay(delayForDismiss.toLong())
        bottomSheetDialog.dismiss()
    }
}
