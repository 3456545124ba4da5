/*
 * Waits the given number of milliseconds inside a coroutine, then dismisses the bottom sheet
 * dialog.
 */
package com.zenneto.helper.bsd

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay

private suspend fun dismissAfterDelay(delayForDismiss: Int, bottomSheetDialog: BottomSheetDialog) {
    // A zero or negative delay returns at once, so the dialog is dismissed without waiting.
    delay(delayForDismiss.toLong())
    bottomSheetDialog.dismiss()
}
