/*
 * Remembers a finished tap's root-space down point, lift time and launched navigation job, so a
 * later pointer can be tested as the second tap of a double tap.
 */
package com.talravan.ui.picture.gallery.composable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.ViewConfiguration
import kotlinx.coroutines.Job

internal data class PendingPictureGalleryIndicatorTap(
    val downPositionInRoot: Offset,
    val upUptime: Long,
    val navigationJob: Job
) {
    fun isSecondTap(
        change: PointerInputChange,
        parentPositionInRoot: Offset,
        viewConfiguration: ViewConfiguration,
        touchSlop: Float
    ): Boolean {
        val uptimeDelta = change.uptimeMillis - upUptime
        // The gap must lie inside the double-tap window, with both ends included: with limits of
        // 40 and 300 ms, a gap of 40 passes and a gap of 301 fails.
        if (uptimeDelta < viewConfiguration.doubleTapMinTimeMillis ||
            uptimeDelta > viewConfiguration.doubleTapTimeoutMillis
        ) {
            return false
        }
        return (change.position + parentPositionInRoot - downPositionInRoot).getDistance() <= touchSlop
    }
}
