/*
 * Shows a picture that can be pinch-zoomed, panned, double-tapped, quick-scaled and flung away to
 * close. ZoomablePicture keeps a ZoomablePictureState, feeds it the container and image sizes, and
 * draws the image through a graphics layer that uses the state's scale and offset. Pointer input
 * handles one gesture at a time. Each first down stops the running animation, and a PictureGesture
 * then tracks the pointer events until the gesture ends. Its result picks a double-tap zoom, a
 * close, or a settle or fling animation. The last tap's time and position carry over between
 * gestures so that the next down can be matched as a second tap.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewConfiguration
import com.talravan.R
import kotlinx.coroutines.CoroutineScope

// A tap counts as the second one of a double tap when it comes within the double-tap time window
// and close enough to the previous tap.
private fun isSecondTap(
    configuration: ViewConfiguration,
    lastTapUptime: Long,
    lastTapPosition: Offset?,
    uptime: Long,
    position: Offset,
    doubleTapSlop: Float
) = (uptime - lastTapUptime).let { delta ->
    lastTapUptime != 0L && lastTapPosition != null &&
        delta >= configuration.doubleTapMinTimeMillis &&
        delta <= configuration.doubleTapTimeoutMillis &&
        (position - lastTapPosition).getDistance() <= doubleTapSlop
}

@Composable
fun ZoomablePicture(
    model: Any?,
    contentDescription: String,
    modifier: Modifier = Modifier,
    placeholderRes: Int = R.drawable.ic_default_picture_500x500,
    isActive: Boolean = true,
    onClose: () -> Unit = {},
) {
    val state = remember { ZoomablePictureState() }
    val coroutineScope = rememberCoroutineScope()
    // The pointerInput block is keyed only on doubleTapSlop, so reading onClose through this
    // updated state calls the newest lambda without restarting gesture detection.
    val currentOnClose = rememberUpdatedState(onClose)
    // The platform double-tap slop is in pixels and is the largest distance allowed between the
    // two taps of a double tap.
    val doubleTapSlop = android.view.ViewConfiguration.get(LocalContext.current).scaledDoubleTapSlop.toFloat()

    // The effect reruns only when isActive changes, and zoom and pan are reset only when the
    // picture stops being active.
    LaunchedEffect(isActive) {
        if (!isActive) state.reset()
    }

    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { state.containerSize = it }
            .pointerInput(doubleTapSlop) {
                detectZoomPanAndClose(
                    state = state,
                    coroutineScope = coroutineScope,
                    doubleTapSlop = doubleTapSlop,
                    onClose = { currentOnClose.value() }
                )
            }
    ) {
        AppAsyncImage(
            model = model,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = state.scale
                    scaleY = state.scale
                    translationX = state.offset.x
                    translationY = state.offset.y
                },
            placeholderRes = placeholderRes,
            contentDescription = contentDescription,
            contentScale = ContentScale.Fit,
            onSuccess = { state.setImageSize(it.result.image.width, it.result.image.height) },
            onError = { error ->
                error.result.image?.let { state.setImageSize(it.width, it.height) }
            },
        )
    }
}

private suspend fun PointerInputScope.detectZoomPanAndClose(
    state: ZoomablePictureState,
    coroutineScope: CoroutineScope,
    doubleTapSlop: Float,
    onClose: () -> Unit,
) {
    // The decay spec uses this scope's density and is built once, then shared by every fling
    // settle.
    val flingDecay = splineBasedDecay<Float>(this)
    // A time of 0 and a null position mean there is no earlier tap, so isSecondTap returns false.
    var lastTapUptime = 0L
    var lastTapPosition: Offset? = null

    awaitEachGesture {
        // With requireUnconsumed set to false, a down that a child already consumed still starts a
        // gesture here.
        val down = awaitFirstDown(requireUnconsumed = false)
        // Stopping the animation at the first touch lets the finger take over from any running
        // zoom, settle or fling.
        state.stopAnimation()

        val gesture = PictureGesture(
            change = down,
            isSecondTap = isSecondTap(
                configuration = viewConfiguration,
                lastTapUptime = lastTapUptime,
                lastTapPosition = lastTapPosition,
                uptime = down.uptimeMillis,
                position = down.position,
                doubleTapSlop = doubleTapSlop
            ),
            longPressTimeoutMillis = viewConfiguration.longPressTimeoutMillis,
            touchSlop = viewConfiguration.touchSlop,
        )

        trackGesture(state = state, gesture = gesture)

        // Only a plain single tap is remembered. After a double tap or any other gesture the
        // memory is cleared, so a third quick tap cannot start another double tap.
        if (gesture.isTap && !gesture.isDoubleTap) {
            lastTapUptime = gesture.lastUptime
            lastTapPosition = gesture.anchor
        } else {
            lastTapUptime = 0L
            lastTapPosition = null
        }

        when {
            gesture.isDoubleTap -> state.animateDoubleTap(coroutineScope, gesture.anchor)
            // A close fling counts only when the picture is not zoomed; when it is zoomed, the
            // gesture falls through to the settle branch.
            gesture.isCloseFling() && !state.isZoomed() -> onClose()
            else -> state.animateSettle(
                scope = coroutineScope,
                velocity = gesture.velocity,
                fling = gesture.needFling,
                decaySpec = flingDecay
            )
        }
    }
}

private suspend fun AwaitPointerEventScope.trackGesture(
    state: ZoomablePictureState,
    gesture: PictureGesture,
) {
    // The loop runs at least once after the down and handles every event until the gesture reports
    // that it has stopped running.
    do {
        val event = awaitPointerEvent()
        gesture.update(event)

        when {
            // Quick scale comes before the ordinary transform, so a second-tap drag zooms instead
            // of panning.
            gesture.isQuickScale -> applyQuickScaleStep(state, gesture, event)
            gesture.needTransform(state.isZoomed()) -> applyTransformStep(state, gesture, event)
        }
    } while (gesture.isRunning)
}

private fun applyQuickScaleStep(
    state: ZoomablePictureState,
    gesture: PictureGesture,
    event: PointerEvent,
) {
    // The state is prepared once, when the quick scale starts, before the first drag step is
    // applied.
    if (gesture.isQuickScaleStarting) state.startQuickScale()
    state.applyQuickScale(gesture.anchor, gesture.quickScaleDragY)
    event.changes.forEach { it.consume() }
}

private fun applyTransformStep(
    state: ZoomablePictureState,
    gesture: PictureGesture,
    event: PointerEvent,
) {
    val applied = state.applyTransform(event, gesture.lastPan)
    // A single-finger drag that the state did not apply stays unconsumed, so ancestors can still
    // handle it.
    if (gesture.isMultiTouch || applied) event.changes.forEach { it.consume() }
}
