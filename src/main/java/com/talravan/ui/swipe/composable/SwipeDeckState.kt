/*
 * Holds the horizontal offset and lock flag of a swipeable card deck and drives its animations.
 * Drags snap the offset directly, swipe-outs fly the card past the deck width, snap-backs return
 * it to zero, and a tutorial loop nudges it left and right. blockMove is set while a swipe-out or
 * nudge runs. It is cleared by snapBack, by the end of a nudge, or by restarting the tutorial
 * loop.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize

import com.talravan.ui.compose.theme.Animation
import com.talravan.ui.swipe.SwipeCard

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SwipeDeckState(
    val scope: CoroutineScope,
    private val animation: Animation,
) {
    var size by mutableStateOf(IntSize.Zero)
    var offsetX = Animatable(0f)
    var blockMove by mutableStateOf(false)
    var interactedSinceLastNudge = false

    fun dragBy(dx: Float) {
        // Each call launches its own coroutine, and snapTo cancels any running animateTo on
        // offsetX, so a drag interrupts a snap-back or nudge.
        scope.launch { offsetX.snapTo(offsetX.value + dx) }
    }

    fun rotationDegrees(translation: Float): Float {
        // Before layout the width is zero, so rotation is 0 instead of dividing by zero.
        val width = if (size.width > 0) size.width else return 0f
        // Tilt is 5 degrees per full width of travel, capped at ±5; for example, 540 px on a 1080
        // px deck gives 2.5 degrees.
        return (translation * 5f / width).coerceIn(-5f, 5f)
    }

    suspend fun swipeOut(direction: SwipeDirection) {
        blockMove = true
        // For example, width 1080 swiping left targets -1180; blockMove stays true afterwards
        // until something clears it.
        val target = (size.width + 100f).let { if (direction == SwipeDirection.RIGHT) it else -it }
        try {
            offsetX.animateTo(
                target,
                animationSpec = tween(durationMillis = 250, easing = LinearEasing),
            )
        } catch (e: CancellationException) {
            // An interrupted animation is ignored as long as the caller is still active.
            if (!coroutineContext.isActive) throw e
        }
    }

    suspend fun snapBack() {
        try {
            offsetX.animateTo(
                0f,
                animationSpec = tween(
                    durationMillis = animation.duration200.toInt(),
                    easing = SwipeGestureTuning.SnapBackEasing,
                ),
            )
        } catch (e: CancellationException) {
            if (!coroutineContext.isActive) throw e
        }
        // Runs even when the animation was interrupted, because the catch swallows that
        // cancellation while the caller is active.
        blockMove = false
    }

    suspend fun performProgrammaticSwipe(
        card: SwipeCard,
        direction: SwipeDirection,
        canSwipe: (SwipeCard, SwipeDirection) -> Boolean,
        onSwiped: (SwipeCard, SwipeDirection) -> Unit,
        onSnapBack: (SwipeCard) -> Unit,
    ) {
        // Ignores requests while a swipe-out or nudge holds the lock.
        if (blockMove) return
        if (canSwipe(card, direction)) {
            swipeOut(direction)
            onSwiped(card, direction)
        } else {
            snapBack()
            onSnapBack(card)
        }
    }

    suspend fun runTutorialThenIdleNudges(tutorial: SwipeDeckTutorial?) {
        // Resets offset and lock so the deck starts centred and movable.
        offsetX.snapTo(0f)
        blockMove = false
        if (tutorial == null) {
            return
        }
        if (!tutorial.isSeen()) {
            delay(animation.duration2000)
            boundsEffect(tutorial)
            tutorial.markSeen()
        }
        interactedSinceLastNudge = false
        delay(13_000)
        // Nudge again after every idle period without user interaction.
        while (true) {
            // A nudge is skipped for any 13-second period in which interactedSinceLastNudge became
            // true.
            if (!interactedSinceLastNudge) {
                boundsEffect(tutorial)
            }
            interactedSinceLastNudge = false
            delay(13_000)
        }
    }

    suspend fun boundsEffect(tutorial: SwipeDeckTutorial) {
        blockMove = true
        try {
            tutorial.onBoundsLeft()
            animateBoundsMove(-500f)
            animateBoundsMove(0f)

            tutorial.onBoundsRight()
            animateBoundsMove(500f)
            animateBoundsMove(0f)
        } finally {
            // Clears the lock even when the nudge is cancelled mid-animation.
            blockMove = false
        }
    }

    suspend fun animateBoundsMove(target: Float) {
        offsetX.animateTo(target, tween(durationMillis = 400, easing = FastOutSlowInEasing))
    }
}
