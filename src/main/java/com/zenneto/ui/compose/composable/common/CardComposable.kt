/*
 * Shows a full-width, square-cornered card that the user can drag left by up to cardOffset pixels
 * to reveal what lies behind it. One Animatable holds the horizontal position. A LaunchedEffect
 * animates it whenever the caller changes isRevealed, and the drag handlers move it directly. On
 * release the card settles open or closed and reports the choice through onRevealedChange, which
 * the caller can pass back in as isRevealed.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zenneto.ui.compose.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun DraggableCard(
    canDrag: Boolean = true,
    isRevealed: Boolean,
    cardOffset: Float,
    onRevealedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Starting at the revealed position when isRevealed is already true avoids an opening slide on
    // first composition.
    val offsetX = remember { Animatable(if (isRevealed) -cardOffset else 0f) }

    // Keyed only on isRevealed, so a change to cardOffset alone does not move the card.
    LaunchedEffect(isRevealed) {
        offsetX.animateTo(if (isRevealed) -cardOffset else 0f)
    }

    Card(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .offset { IntOffset(offsetX.value.toInt(), 0) }
            .pointerInput(canDrag) {
                // The canDrag key restarts gesture detection whenever dragging is switched on or
                // off.
                if (canDrag) {
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // The card snaps open past half the distance. With cardOffset 200,
                                // releasing at -120 reveals and releasing at -80 closes.
                                val shouldReveal = offsetX.value < -cardOffset / 2
                                offsetX.animateTo(
                                    targetValue = if (shouldReveal) -cardOffset else 0f
                                )
                                // animateTo suspends until the settle animation finishes, so the
                                // caller hears the result only after the card has settled.
                                onRevealedChange(shouldReveal)
                            }
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            scope.launch {
                                // Clamping keeps the card between its rest position and fully
                                // revealed.
                                val newOffset = (offsetX.value + dragAmount)
                                    .coerceIn(-cardOffset, 0f)
                                offsetX.snapTo(newOffset)
                            }
                        }
                    )
                }
            },
        shape = remember { RoundedCornerShape(0.dp) },  // Removes rounded corners completely
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.color.colorPrimary
        )
    ) {
        content()
    }
}
