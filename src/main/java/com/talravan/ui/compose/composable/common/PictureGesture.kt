/*
 * Tracks one gesture from its first down change, gathering pan, velocity and flags that the
 * getters turn into tap, double tap, quick scale, fling, close fling or transform decisions. The
 * caller builds it from the down change and then passes each later PointerEvent to update().
 * isStolen, isMultiTouch, isPastSlop and isQuickScaleStarted can only switch to true, so each new
 * gesture needs a new instance. The classifications are worked out each time they are read rather
 * than stored.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity

import kotlin.math.abs

class PictureGesture(
    change: PointerInputChange,
    // Configs
    val isSecondTap: Boolean,
    val longPressTimeoutMillis: Long,
    val touchSlop: Float,
) {
    val pointerId: PointerId = change.id

    // uptimeMillis when this Gesture was made
    val downUptime: Long = change.uptimeMillis

    /**
     * Seeded with the down position so velocity has a first sample; updatePan adds later samples
     * only from the change whose id matches pointerId.
     */
    val velocityTracker = VelocityTracker().apply {
        addPosition(change.uptimeMillis, change.position)
    }

    var totalPan: Offset = Offset.Zero
        private set
    private var isPastSlop: Boolean = false
    var lastPan: Offset = Offset.Zero
        private set

    var isPressed: Boolean = true
        private set

    var isMultiTouch = false
        private set

    var isStolen = false
        private set

    val velocity: Velocity
        get() = velocityTracker.calculateVelocity()

    // Pointer's position
    var currentPosition: Offset = change.position
    val anchor = change.position
    var lastUptime: Long = change.uptimeMillis

    var isQuickScaleStarting = false
        private set
    var isQuickScaleStarted = false
        private set

    val quickScaleDragY: Float
        get() = currentPosition.y - anchor.y

    /**
     * Needs a second tap with one finger dragged vertically more than twice touchSlop from anchor;
     * with touchSlop 8, |quickScaleDragY| must exceed 16.
     */
    val isQuickScaleCandidate : Boolean
        get() = (isSecondTap && !isMultiTouch && !isStolen && abs(quickScaleDragY) > touchSlop * 2)

    val isQuickScale : Boolean
        get() = (isQuickScaleStarted || isQuickScaleCandidate) && !isMultiTouch && !isStolen

    val isDoubleTap : Boolean
        get() = isSecondTap && !isQuickScale && !isPastSlop && !isMultiTouch && !isStolen && isShortPress

    val isTap : Boolean
        get() = !isPastSlop && !isMultiTouch && !isStolen && isShortPress

    val isShortPress get() = lastUptime - downUptime < longPressTimeoutMillis

    val needFling: Boolean
        get() = !isStolen && !isMultiTouch && !isQuickScale && !isSecondTap && isPastSlop

    /**
     * Needs a mostly vertical total pan over 150 px and a vertical velocity over 100 px/s; a pan
     * of (20, 200) with velocity y 300 qualifies.
     */
    fun isCloseFling() : Boolean {
        return !isStolen && !isMultiTouch && !isQuickScale && abs(totalPan.y) > abs(totalPan.x)
                && abs(totalPan.y) > 150f && abs(velocity.y) > 100f
    }

    val isRunning : Boolean
        get() = isPressed && !isStolen

    fun updatePan(event: PointerEvent) {
        lastPan = event.calculatePan()
        totalPan += lastPan
        // Multi-touch counts as past slop at once, so needTransform can start a pinch before the
        // pan exceeds touchSlop.
        isPastSlop = isPastSlop || isMultiTouch || totalPan.getDistance() > touchSlop
        // Update velocity tracker and position
        event.changes.firstOrNull { it.id == pointerId }?.let {
            velocityTracker.addPosition(it.uptimeMillis, it.position)
            currentPosition = it.position
            lastUptime = it.uptimeMillis
        }
    }

    /**
     * Order matters: updatePan reads the new isMultiTouch, and updateQuickScale reads the
     * currentPosition that updatePan has just set.
     */
    fun update(event: PointerEvent) {
        updatePointers(event)
        updatePan(event)
        updateQuickScale()
    }

    // Exactly needs transform() i.e. its zoom/pan/rotate
    fun needTransform(isImageOverZoomed: Boolean) =
        isRunning && isPastSlop && (isMultiTouch || isImageOverZoomed && !isSecondTap)

    fun updatePointers(event: PointerEvent) {
        event.changes.let {
            isStolen = isStolen || it.any { change -> change.isConsumed }
            // Unlike the latched flags, this reflects only the current event, so isRunning becomes
            // false once every pointer lifts.
            isPressed = it.any { change -> change.pressed }
            isMultiTouch = isMultiTouch || it.count { change -> change.pressed } > 1
        }
    }

    fun updateQuickScale() {
        // True only on the single update where the candidate first appears, giving a one-time
        // start signal.
        isQuickScaleStarting = isQuickScaleCandidate && !isQuickScaleStarted
        isQuickScaleStarted = isQuickScaleStarted || isQuickScaleCandidate
    }
}
