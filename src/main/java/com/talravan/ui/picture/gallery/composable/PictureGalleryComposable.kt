/*
 * Draws a paged gallery indicator whose highlight slides between pages, and turns single taps on
 * it into page jumps. The composable reports two rects in root coordinates: its own outer bounds
 * and the bounds of the inner indicator. A caller passes those rects to the tap detector, which
 * maps the release point's x onto a page. Each jump is delayed by the double-tap timeout and kept
 * as a pending tap, so that a quick second tap cancels it.
 */
package com.talravan.ui.picture.gallery.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

import com.talravan.ui.compose.composable.common.LoopPagerIndicator
import com.talravan.ui.compose.theme.TalravanTheme

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.floor
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Splits the content width into pageCount equal slices and returns the slice under x, clamped so
 * taps outside the content land on the first or last page. Example: left 0, right 300, 3 pages, x
 * 250 gives floor(250*3/300) = floor(2.5) = 2.
 */
private fun getTappedPosition(
    offset: Offset,
    rect: Rect,
    pageCount: Int,
): Int =
    floor((offset.x - rect.left) * pageCount / (rect.right - rect.left))
        .toInt()
        .coerceIn(0, pageCount - 1)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PictureGalleryIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    onIndicatorBoundsChanged: (Rect) -> Unit = {},
    onContentBoundsChanged: (Rect) -> Unit = {},
) {
    // With one page or none, nothing is drawn, so neither bounds callback fires.
    if (pageCount <= 1) return

    Box(
        modifier =
            modifier
                .height(TalravanTheme.dimen.x8Big)
                .onGloballyPositioned { onIndicatorBoundsChanged(it.boundsInRoot()) }
                .padding(horizontal = TalravanTheme.dimen.extraSmall),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The page is animated as a float, so the indicator receives fractional positions, such as
        // 1.5 midway between pages 1 and 2.
        val animatedPosition by
            animateFloatAsState(
                targetValue = currentPage.toFloat(),
                animationSpec = tween(durationMillis = TalravanTheme.animation.duration200.toInt()),
                label = "galleryIndicatorPosition",
            )

        LoopPagerIndicator(
            count = pageCount,
            currentPage = animatedPosition,
            modifier =
                Modifier.onGloballyPositioned {
                    onContentBoundsChanged(it.boundsInRoot())
                },
        )
    }
}

internal suspend fun PointerInputScope.detectPictureGalleryIndicatorTaps(
    touchBoundsInRoot: Rect,
    contentBoundsInRoot: Rect,
    parentPositionInRoot: Offset,
    pictureCount: Int,
    doubleTapSlop: Float,
    onClickPosition: (Int) -> Unit,
) = coroutineScope {
    // With empty bounds or fewer than two pictures, no gestures are watched at all.
    if (touchBoundsInRoot.isEmpty || contentBoundsInRoot.isEmpty || pictureCount <= 1) return@coroutineScope

    // Declared outside the gesture loop so the pending tap carries over from one gesture to the
    // next.
    var lastPendingTap: PendingPictureGalleryIndicatorTap? = null

    awaitEachGesture {
        // Listens on the Final pass and accepts consumed downs, so taps are seen even after other
        // handlers have processed them.
        val down =
            awaitFirstDown(
                requireUnconsumed = false,
                pass = PointerEventPass.Final,
            )

        // A pending tap whose navigation already ran or was cancelled is dropped, so it cannot
        // pair with this down.
        lastPendingTap = lastPendingTap?.takeIf { it.navigationJob.isActive }
        val isSecondTap =
            lastPendingTap
                ?.isSecondTap(
                    change = down,
                    parentPositionInRoot = parentPositionInRoot,
                    viewConfiguration = viewConfiguration,
                    touchSlop = doubleTapSlop,
                ) == true

        // A second tap cancels the navigation still pending from the first one.
        if (isSecondTap) {
            lastPendingTap?.navigationJob?.cancel()
            lastPendingTap = null
        }

        val tap =
            PictureGalleryIndicatorTap(
                change = down,
                bounds = touchBoundsInRoot,
                parentPositionInRoot = parentPositionInRoot,
            )

        // Follows every event until all pointers are released, updating the tap with the system
        // touch slop.
        do {
            val event = awaitPointerEvent(PointerEventPass.Final)
            tap.update(event, viewConfiguration.touchSlop)
        } while (event.changes.any { it.pressed })

        val upPosition = tap.positionInRoot

        // Navigates only for a valid first tap that is released inside the touch bounds. The page
        // comes from the content bounds, which may be narrower than the touch area.
        if (tap.isValid && !isSecondTap && touchBoundsInRoot.contains(upPosition)) {
            val position =
                getTappedPosition(
                    offset = upPosition,
                    rect = contentBoundsInRoot,
                    pageCount = pictureCount,
                )
            // Navigation waits for the double-tap timeout so a following tap can still cancel it.
            lastPendingTap =
                PendingPictureGalleryIndicatorTap(
                    downPositionInRoot = tap.downPositionInRoot,
                    upUptime = tap.lastUptime,
                    navigationJob =
                        launch {
                            delay(viewConfiguration.doubleTapTimeoutMillis)
                            // The position was computed at release, so later bounds changes do not
                            // alter the target page.
                            onClickPosition(position)
                        },
                )
        }
    }
}
