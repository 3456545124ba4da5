/*
 * Draws the U-shaped border in the draw phase, behind the content. It uses one open path: down the
 * left side from the top, around both bottom corners, and up the right side to the top.
 */
package com.talravan.extension

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Border on the left, bottom and right sides only (a "U"), with rounded bottom corners, for a
 * panel that hangs under another element and shares its top edge.
 */
fun Modifier.uBorder(width: Dp, color: Color, cornerRadius: Dp): Modifier = drawBehind {
    val stroke = width.toPx()
    // Insetting by half the stroke keeps the centered stroke inside the bounds. For example, a 4
    // px stroke has its center 2 px in from the left, right and bottom edges.
    val half = stroke / 2
    val radius = cornerRadius.toPx()
    val left = half
    val right = size.width - half
    val bottom = size.height - half
    val path = Path().apply {
        moveTo(left, 0f)
        lineTo(left, bottom - radius)
        // Starts at the arc's leftmost point (180°) and sweeps -90° to its lowest point, turning
        // the left side into the bottom edge. forceMoveTo false joins the arc to the line.
        arcTo(Rect(left, bottom - 2 * radius, left + 2 * radius, bottom), 180f, -90f, false)
        lineTo(right - radius, bottom)
        // Same for the right corner, from the arc's lowest point (90°) up to its rightmost point
        // (0°).
        arcTo(Rect(right - 2 * radius, bottom - 2 * radius, right, bottom), 90f, -90f, false)
        lineTo(right, 0f)
    }
    drawPath(path = path, color = color, style = Stroke(width = stroke))
}
