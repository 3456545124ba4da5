package com.zenneto.ui.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design spacing and size tokens for the Compose theme. Every field has a default, so Dimension()
 * gives the standard set and a caller overrides only what differs. Values mix Dp and plain Float:
 * the Float ones (corner radius, z-index, width 82f, ratio 250f / 340f ≈ 0.735) carry no unit, so
 * the consumer decides whether to treat them as pixels, dp or a fraction.
 */
class Dimension(
    val tiny: Dp             = 2.dp,
    val tinyNegative : Dp    = -2.dp,
    val extraSmall: Dp           = 4.dp,
    val smallLess: Dp           = 6.dp,
    val small: Dp           = 8.dp,
    val smallNegative : Dp  = -8.dp,
    val mediumLess: Dp           = 10.dp,
    val medium: Dp           = 12.dp,
    val big: Dp              = 16.dp,
    val xBig: Dp             = 20.dp,
    val x2Big: Dp            = 24.dp,
    val x3Big: Dp            = 28.dp,
    val x4Big: Dp            = 32.dp,
    val x5Big: Dp            = 36.dp,
    val x6Big: Dp            = 40.dp,
    val x7Big: Dp            = 44.dp,
    val x8Big: Dp            = 48.dp,
    val x9Big: Dp            = 52.dp,
    val x10Big: Dp           = 56.dp,
    val x11Big: Dp           = 60.dp,
    val x13big: Dp           = 68.dp,

    val circlePicture: Dp    = 50.dp,

    val zIndexMedium      : Float = 12f,

    val threadsActionWidth : Float = 82f,

    val onlineIndicator    : Dp    = 8.dp,
    //scrollbar
    val scrollBarCornerRadius: Float = 20f,
    //chips
    val paddingTopChip : Dp = 5.dp,
    //button
    val buttonCornerRound: Dp = 50.dp,
    val buttonStrokeWidth: Dp = 0.5f.dp,

    val gridUserItemRatio: Float = 250f / 340f,

    val separatorHeightSmall: Dp = 0.3f.dp,
    val separatorHeightMedium: Dp = 0.5f.dp,

    // --- THREADS / MESSAGE SPECIFIC ---
    val threadMessageMargin: Dp = 40.dp,
    val threadMessageWidthFraction: Float = 0.75f,
    val threadRecorderPadding: Dp = 46.dp,
    val threadAudioMessageHeight: Dp = 30.dp,
    val threadAudioMessageProgressWidth: Dp = 120.dp,
    val threadAudioMessageProgressHeight: Dp = 2.dp,
    val threadStrokeWidth: Dp = 0.5f.dp,
    val threadEditHeight: Dp = 32.dp
)
