/*
 * Draws a full-width, square-cornered card in the theme's primary color that the user can slide
 * left to reveal the space behind it. One Animatable holds the horizontal offset, always kept
 * between -cardOffset and 0. Dragging moves it directly. Releasing animates it to whichever end is
 * nearer and reports the result through onRevealedChange. Changes to isRevealed from the caller
 * also animate it.
 */
package com.talravan.ui.compose.composable.common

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

import com.talravan.ui.compose.theme.TalravanTheme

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

    // Starting at the matching end keeps a card that begins revealed from animating in; remember
    // keeps this first value, so later startOffset changes are ignored.
    val startOffset = if (isRevealed) -cardOffset else 0F
    val offsetX = remember { Animatable(startOffset) }

    // Keyed on isRevealed, this reruns only when the caller flips the flag.
    LaunchedEffect(isRevealed) {
        val target = if (isRevealed) -cardOffset else 0F
        offsetX.animateTo(targetValue = target)
    }

    // The offset is applied as whole pixels, so cardOffset is a pixel amount.
    val draggableModifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .offset { IntOffset(offsetX.value.toInt(), 0) }
        .pointerInput(canDrag) {
            if (canDrag) {
                detectHorizontalDragGestures(
                    onDragEnd = {
                        scope.launch {
                            // Snap to revealed once dragged past half of the offset
                            val newValue =
                                offsetX.value < -cardOffset / 2
                            // With cardOffset 200 the threshold is -100, so a release at -120
                            // animates to -200 and one at -80 returns to 0.
                            offsetX.animateTo(if (newValue) -cardOffset else 0F)
                            onRevealedChange(newValue)
                        }
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        val newOffset =
                            (offsetX.value + dragAmount).coerceIn(-cardOffset, 0F)
                        scope.launch { offsetX.snapTo(newOffset) }
                    }
                )
            }
        }
    Card(
        modifier = draggableModifier,
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(TalravanTheme.color.colorPrimary),
        content = { content.invoke() })
}
