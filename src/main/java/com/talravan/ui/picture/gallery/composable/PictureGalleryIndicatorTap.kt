/*
 * Follows one pointer from its down event, adding the parent offset to turn its positions into
 * root coordinates. It starts valid only if the down was unconsumed and inside the root-space
 * bounds. Each later event goes through update, which keeps the last position and time even after
 * the tap turns invalid.
 */
package com.talravan.ui.picture.gallery.composable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange

internal class PictureGalleryIndicatorTap(
    change: PointerInputChange,
    bounds: Rect,
    private val parentPositionInRoot: Offset
) {
    private val pointerId = change.id

    private val downPosition: Offset = change.position

    private var lastPosition = change.position

    val downPositionInRoot: Offset = change.position + parentPositionInRoot

    val positionInRoot: Offset
        get() = lastPosition + parentPositionInRoot

    var lastUptime = change.uptimeMillis
        private set

    var isValid = !change.isConsumed &&
        bounds.contains(change.position + parentPositionInRoot)
        private set

    fun update(event: PointerEvent, touchSlop: Float) {
        val trackedChange = event.changes.firstOrNull { it.id == pointerId }
        // A second pointer, a consumed change, a lost pointer or moving past the slop from the
        // down point each make it invalid for good.
        isValid = isValid &&
            trackedChange != null &&
            event.changes.size == 1 &&
            event.changes.none { it.isConsumed } &&
            (trackedChange.position - downPosition).getDistance() <= touchSlop
        if (trackedChange != null) {
            lastPosition = trackedChange.position
            lastUptime = trackedChange.uptimeMillis
        }
    }
}
