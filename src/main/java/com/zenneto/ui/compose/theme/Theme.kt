/*
 * Wraps content in the app theme: dimensions, then colors, then fonts are each provided through a
 * composition local, with MaterialTheme innermost, so content can read these values alongside
 * Material's own.
 */
package com.zenneto.ui.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@Composable
fun AppTheme(isDark: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {

    // The flag defaults to the system dark setting and picks one of two palettes.
    val colors = when(isDark) {
        true -> DarkThemeColors
        false -> LightThemeColors
    }

    ProvideDimension(defaultDimensions) {
        ProvideColor(colors) {
            ProvideFont(AppTheme.font) {
                MaterialTheme(content = content)
            }
        }
    }

}

@Composable
fun ProvideColor(color: Color, content: @Composable () -> Unit) {
    // Keyed on the color, so passing a different palette replaces the stored value.
    val colorState = remember(color) { color }
    CompositionLocalProvider(
        LocalAppColors.provides(colorState),
        content = content
    )
}

@Composable
fun ProvideFont(font: Font, content: @Composable () -> Unit) {
    // Unkeyed, so the first font passed is kept for as long as this call stays in the composition.
    val fontState = remember { font }
    CompositionLocalProvider(
        localAppFonts.provides(fontState),
        content = content
    )
}

@Composable
fun ProvideDimension(dimension: Dimension, content: @Composable () -> Unit) {
    val dimensionState = remember { dimension }
    CompositionLocalProvider(
        localAppDimens provides dimensionState,
        content = content
    )
}
