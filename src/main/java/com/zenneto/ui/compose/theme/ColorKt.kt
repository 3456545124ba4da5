/*
 * Defines the raw color constants used as the palette defaults, builds a light and a dark palette
 * from them, and provides a composition local that falls back to the light palette when no
 * provider sets one.
 */
@file:JvmName("ColorKt")

package com.zenneto.ui.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

val colorTranslucent = androidx.compose.ui.graphics.Color.Transparent
val white = androidx.compose.ui.graphics.Color(0xFFF5F5F5)
val black = androidx.compose.ui.graphics.Color(0xFF151515)
val dark_gray = androidx.compose.ui.graphics.Color(0xFF292828)
val light_gray = androidx.compose.ui.graphics.Color(0xFFEBEBEB)
val intermediate_light_gray = androidx.compose.ui.graphics.Color(0xFFA3A3A3)
val intermediate_dark_gray = androidx.compose.ui.graphics.Color(0xFF454545)
val yellow = androidx.compose.ui.graphics.Color(0xFFD1FF11)

val LightThemeColors = Color()
val DarkThemeColors = Color(isLight = false)

/**
 * Static local: changing the provided palette recomposes the whole content under the provider.
 */
val LocalAppColors = staticCompositionLocalOf {
    LightThemeColors
}
