/*
 * Suspends for the given milliseconds, then dismisses the sheet; cancelling the caller skips the
 * dismissal.
 */
package com.zenneto.ui.base.bsd

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.delay

suspend fun dismissAfterDelay(
    delayForDismiss: Int,
    bottomSheetDialog: BottomSheetDialogFragment
) {
    delay(delayForDismiss.toLong())
    bottomSheetDialog.dismiss()
}
