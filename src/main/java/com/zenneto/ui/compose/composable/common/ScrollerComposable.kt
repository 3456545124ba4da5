/*
 * Adds a vertical scrollbar to a modifier chain by painting a rounded bar along the right edge
 * after the content is drawn. The bar's length and position scale with the visible height relative
 * to the total content height derived from the ScrollState.
 */
package com.zenneto.ui.compose.composable.common

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zenneto.ui.compose.theme.AppTheme

@Composable
fun Modifier.verticalColumnScrollbar(
    scrollState: ScrollState,
    width: Dp = AppTheme.dimen.extraSmall,
    color: Color = AppTheme.color.intermediateLightGray,
    cornerRadius: Float = AppTheme.dimen.scrollBarCornerRadius
): Modifier {
    return drawWithContent {
        // Content is drawn first so the bar paints over it.
        drawContent()

        val viewHeight = size.height
        // Total content height is the scrollable overflow plus the visible height; a 500px view
        // with maxValue 1500 gives 2000.
        val maxValue = scrollState.maxValue + viewHeight
        val scrollValue = scrollState.value.toFloat()
        // The bar length is the visible fraction of the view, 500/2000*500 = 125px; at scroll
        // value 750 the offset is 750/2000*500 = 187.5px.
        val barHeight = (viewHeight / maxValue) * viewHeight
        val barOffset = (scrollValue / maxValue) * viewHeight

        // When nothing can scroll, maxValue is 0, both heights are equal and no bar is drawn.
        if (viewHeight < maxValue) {
            // The bar's left side sits one bar width in from the right edge.
            drawRoundRect(
                color = color,
                topLeft = Offset(size.width - width.toPx(), barOffset),
                size = Size(width.toPx(), barHeight),
                cornerRadius = CornerRadius(cornerRadius)
            )
        }
    }
}
