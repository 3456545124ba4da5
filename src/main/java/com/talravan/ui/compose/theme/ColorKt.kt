/*
 * Raw palette values used as Color's constructor defaults, the two palettes built from them, and a
 * composition local that falls back to the light palette.
 */
@file:JvmName("ColorKt")

package com.talravan.ui.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color as ComposeColor

val colorTranslucent = ComposeColor.Transparent
val white = ComposeColor(0xFFF5F5F5)
val black = ComposeColor(0xFF151515)
val gray10 = ComposeColor(0xFFEBEBEB)
val gray20 = ComposeColor(0xFFDADADA)
val gray50 = ComposeColor(0xFF6E6E6E)
val gray80 = ComposeColor(0xFF292828)
val gray90 = ComposeColor(0xFF1C1C1F)
val yellow = ComposeColor(0xFFD1FF11)

val rating_writing = ComposeColor(0xFFFCAE9F)
val rating_soft = ComposeColor(0xFFFFB4D0)
val rating_scamp = ComposeColor(0xFFDEBBFF)
val rating_original = ComposeColor(0xFFADD4FF)
val rating_adventurous = ComposeColor(0xFF98DF9E)

val green = ComposeColor(0xFF4CAF50)
val red = ComposeColor(0xFFF44336)


val LightThemeColors = Color()

/**
 * Only isLight differs, so primary colors and themed grays flip while the rest match
 * LightThemeColors.
 */
val DarkThemeColors = Color(
    isLight = false,
)

/**
 * Static, so changing the provided value recomposes the whole subtree; without a provider, readers
 * get LightThemeColors.
 */
val LocalAppColors = staticCompositionLocalOf { LightThemeColors }
