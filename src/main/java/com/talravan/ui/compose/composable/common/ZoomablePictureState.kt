/*
 * Keeps the zoom and pan of a picture fitted inside a container, with scale held between 1 and
 * MaxScale and offset clamped so the scaled picture cannot be dragged past its edges. Pinch events
 * go through applyTransform into applyZoom, and a one-finger quick-scale drag goes through
 * startQuickScale and then applyQuickScale. At gesture end, animateSettle either animates the
 * scale back down to DoubleTapMinScale or flings the offset, while animateDoubleTap toggles
 * between 1 and DoubleTapMinScale. All of these do nothing until setImageSize and containerSize
 * make isReady true, and each animation runs as a Job that stopAnimation cancels.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

/**
 * A drag of 0.4 container heights doubles the starting scale, e.g. height 1000 and distance 400
 * give a factor of 2.
 */
private const val QUICK_SCALE_DRAG_FACTOR = 0.4f
/**
 * Double tap zooms to this scale, and settling pulls any larger pinch scale back down to it.
 */
private const val DoubleTapMinScale = 3f
private const val MaxScale = 3.75f
private const val DoubleTapDurationMs = 500
/**
 * Compared with the larger absolute axis component of a Velocity.
 */
private const val FlingVelocityThreshold = 50f

internal class ZoomablePictureState {
    /**
     * Snapshot state, so composables reading these getters recompose on change; an imageRatio of 0
     * means no usable image size.
     */
    private val containerSizeState = mutableStateOf(IntSize.Zero)
    private val scaleState = mutableFloatStateOf(1f)
    private val offsetState = mutableStateOf(Offset.Zero)
    private val imageRatioState = mutableFloatStateOf(0f)

    /**
     * The target scale and offset are kept so that cancelling a running double tap can jump
     * straight to its end values.
     */
    var doubleTapAnimation: Job? = null
    var doubleTapTargetScale: Float = 1f
    var doubleTapTargetOffset: Offset = Offset.Zero
    var inertiaAnimation: Job? = null
    var quickScaleStartScale: Float = 1f

    var containerSize: IntSize
        get() = containerSizeState.value
        set(value) {
            containerSizeState.value = value
        }

    var offset: Offset
        get() = offsetState.value
        set(value) {
            offsetState.value = value
        }

    var scale: Float
        get() = scaleState.floatValue
        /**
         * Only applyZoom, the animations and reset change scale.
         */
        private set(value) {
            scaleState.floatValue = value
        }

    var imageRatio: Float
        get() = imageRatioState.floatValue
        private set(value) {
            imageRatioState.floatValue = value
        }

    fun getClampedOffset(value: Offset, zoom: Float): Offset {
        val maxOffset = getMaxOffset(zoom)
        return Offset(
            x = value.x.coerceIn(-maxOffset.x, maxOffset.x),
            y = value.y.coerceIn(-maxOffset.y, maxOffset.y)
        )
    }

    /**
     * Half the overflow of the zoomed picture per axis, or 0 where it fits; e.g. container
     * 1000x1000, displayed 1000x500, zoom 2 gives x 500 and y 0.
     */
    fun getMaxOffset(zoom: Float): Offset {
        val displayedSize = getDisplayedSize()
        return Offset(
            x = max(0f, (displayedSize.width * zoom - containerSize.width) / 2f),
            y = max(0f, (displayedSize.height * zoom - containerSize.height) / 2f)
        )
    }

    /**
     * A scale change always counts; otherwise only the dominant pan axis is checked, so a pan
     * pushed flat against the clamp on that axis returns false, and equal components check y.
     */
    fun isMoved(newScale: Float, newOffset: Offset, delta: Offset): Boolean {
        return if (newScale != scale) true
        else if (abs(delta.x) > abs(delta.y)) newOffset.x != offset.x
        else newOffset.y != offset.y
    }

    fun getContainerCenter() =
        Offset(x = containerSize.width / 2f, y = containerSize.height / 2f)

    /**
     * Fits the picture inside the container; e.g. container 1000x2000 (ratio 0.5) and image ratio
     * 1.5 give 1000x666.7; callers check isReady first, since a zero height makes the ratio
     * invalid.
     */
    fun getDisplayedSize(): Size {
        val containerRatio = containerSize.width.toFloat() / containerSize.height.toFloat()
        return if (imageRatio > containerRatio) {
            Size(
                width = containerSize.width.toFloat(),
                height = containerSize.width.toFloat() / imageRatio
            )
        } else {
            Size(
                width = containerSize.height.toFloat() * imageRatio,
                height = containerSize.height.toFloat()
            )
        }
    }

    fun isZoomed() = scale != 1f

    fun isReady() = imageRatio > 0f && containerSize.width > 0 && containerSize.height > 0

    /**
     * Non-positive sizes store 0, which keeps isReady false.
     */
    fun setImageSize(width: Int, height: Int) {
        imageRatio = if (width > 0 && height > 0) {
            width.toFloat() / height.toFloat()
        } else {
            0f
        }
    }

    /**
     * The centroid comes from the previous pointer positions, matching the zoom ratio between
     * previous and current spans.
     */
    fun applyTransform(event: PointerEvent, pan: Offset): Boolean {
        return applyZoom(
            centroid = event.calculateCentroid(useCurrent = false),
            pan = pan,
            gestureZoom = event.calculateZoom()
        )
    }

    fun startQuickScale() {
        quickScaleStartScale = scale
    }

    /**
     * Needs startQuickScale first; gestureZoom is target over current so applyZoom lands on
     * quickScaleStartScale * scaleFactor, e.g. start 1, height 1000, distance 200 give 1.5, and a
     * factor at or below zero is clamped to 1.
     */
    fun applyQuickScale(centroid: Offset, distance: Float) {
        if (!isReady()) return
        val scaleFactor = 1f + (distance / (containerSize.height * QUICK_SCALE_DRAG_FACTOR))
        applyZoom(
            centroid = centroid,
            pan = Offset.Zero,
            gestureZoom = (quickScaleStartScale * scaleFactor) / scale
        )
    }

    fun applyZoom(centroid: Offset, pan: Offset, gestureZoom: Float): Boolean {
        if (!isReady()) return false

        val newScale = (scale * gestureZoom)
            .coerceIn(1f, MaxScale)

        // The content point under the centroid stays put: e.g. scale 1, offset 0, centroid 100 px
        // right of centre, zoom 2 gives offset -100; the result is then clamped for the new scale.
        val newScaleFactor = newScale / scale
        val newOffset = (centroid - getContainerCenter())
            .times(1f - newScaleFactor)
            .plus(offset * newScaleFactor)
            .plus(pan)
            .let { value -> getClampedOffset(value, newScale) }

        val moved = isMoved(
            newScale = newScale,
            newOffset = newOffset,
            delta = pan
        )

        scale = newScale
        offset = newOffset

        return moved
    }

    /**
     * Stopping first snaps any running double tap to its target, so the start values read below
     * are final.
     */
    fun animateDoubleTap(scope: CoroutineScope, centroid: Offset) {
        if (!isReady()) return
        stopAnimation()

        val startScale = scale
        val startOffset = offset
        // Toggles: any zoom returns to 1, otherwise zoom to DoubleTapMinScale about the tapped
        // point, using the same fixed-point formula as applyZoom.
        val endScale = if (isZoomed()) {
            1f
        } else {
            DoubleTapMinScale
        }
        val zoom = endScale / startScale
        val endOffset = (centroid - getContainerCenter())
            .times(1f - zoom)
            .plus(startOffset * zoom)
            .let { value -> getClampedOffset(value, endScale) }

        doubleTapTargetScale = endScale
        doubleTapTargetOffset = endOffset

        doubleTapAnimation = scope.launch {
            runZoomTo(
                startScale = startScale,
                startOffset = startOffset,
                endScale = endScale,
                endOffset = endOffset
            )
        }
    }

    fun animateSettle(
        scope: CoroutineScope,
        velocity: Velocity,
        fling: Boolean,
        decaySpec: DecayAnimationSpec<Float>
    ) {
        if (!isReady()) return
        // A running double tap already drives the state, so settling is skipped.
        if (doubleTapAnimation?.isActive == true) return

        stopInertiaAnimation()
        // Since scale never drops below 1, the first branch fires only when scale exceeds
        // DoubleTapMinScale.
        val largeScale = scale.coerceIn(1f, DoubleTapMinScale)
        inertiaAnimation = when {
            largeScale != scale -> scope.launch {
                runZoomTo(
                    startScale = scale,
                    startOffset = offset,
                    endScale = largeScale,
                    endOffset = getSettleOffset(largeScale)
                )
            }

            // Otherwise a fast fling while zoomed decays the offset; in every other case no
            // animation runs and the Job is cleared.
            fling && isZoomed() && isFlingFast(velocity) -> scope.launch {
                runFling(
                    velocity = velocity,
                    decaySpec = decaySpec
                )
            }

            else -> null
        }
    }

    fun stopAnimation() {
        stopDoubleTapAnimation()
        stopInertiaAnimation()
    }

    fun reset() {
        stopAnimation()
        scale = 1f
        offset = Offset.Zero
    }

    private fun stopDoubleTapAnimation() {
        // A cancelled double tap jumps to its target rather than stopping midway.
        doubleTapAnimation?.takeIf { it.isActive }?.let { animation ->
            animation.cancel()
            scale = doubleTapTargetScale
            offset = doubleTapTargetOffset
        }
        doubleTapAnimation = null
    }

    private fun stopInertiaAnimation() {
        inertiaAnimation?.cancel()
        inertiaAnimation = null
    }

    private suspend fun runFling(
        velocity: Velocity,
        decaySpec: DecayAnimationSpec<Float>
    ) {
        val startOffset = offset
        val maxOffset = getMaxOffset(scale)
        // coroutineScope waits for both axes; each callback writes only its own axis and reads the
        // other's current value.
        coroutineScope {
            launch {
                runFlingAxis(
                    start = startOffset.x,
                    velocity = velocity.x,
                    bound = maxOffset.x,
                    decaySpec = decaySpec,
                    onValue = { xValue -> offset = Offset(xValue, offset.y) }
                )
            }
            launch {
                runFlingAxis(
                    start = startOffset.y,
                    velocity = velocity.y,
                    bound = maxOffset.y,
                    decaySpec = decaySpec,
                    onValue = { yValue -> offset = Offset(offset.x, yValue) }
                )
            }
        }
    }

    suspend fun runFlingAxis(
        start: Float,
        velocity: Float,
        bound: Float,
        decaySpec: DecayAnimationSpec<Float>,
        onValue: (Float) -> Unit
    ) {
        // An axis with no overflow cannot pan, so there is nothing to fling.
        if (bound <= 0f) return

        Animatable(start).apply {
            // The bounds make the decay stop at the picture edge instead of running past it.
            updateBounds(-bound, bound)
            animateDecay(
                initialVelocity = velocity,
                animationSpec = decaySpec,
                block = { onValue(value) }
            )
        }
    }

    private suspend fun runZoomTo(
        startScale: Float,
        startOffset: Offset,
        endScale: Float,
        endOffset: Offset
    ) {
        // Animates a fraction from 0 to 1 over DoubleTapDurationMs, interpolating scale and offset
        // from it.
        animate(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = DoubleTapDurationMs,
                easing = FastOutSlowInEasing
            )
        ) { value, _ ->
            scale = lerp(startScale, endScale, value)
            // Clamped against the interpolated scale each frame, so the offset stays in bounds
            // while zooming out.
            offset = getClampedOffset(
                value = startOffset + (endOffset - startOffset) * value,
                zoom = scale
            )
        }
    }

    /**
     * Scales the offset in proportion to the zoom change, e.g. 300 at scale 3.75 settling to 3
     * gives 240, then clamps.
     */
    private fun getSettleOffset(zoom: Float) =
        getClampedOffset(
            value = offset * (zoom / scale),
            zoom = zoom
        )

    fun isFlingFast(velocity: Velocity): Boolean {
        return max(abs(velocity.x), abs(velocity.y)) > FlingVelocityThreshold
    }
}
