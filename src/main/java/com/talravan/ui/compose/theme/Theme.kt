/*
 * Builds the app's Compose theme. It picks the dark or light color set, chooses one of four
 * dimension sets from the window's size in dp, and provides these with the default animations,
 * fonts and text-selection colors through composition locals inside a MaterialTheme called with
 * its defaults, so content reads app styling from those locals.
 */
package com.talravan.ui.compose.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp

import com.talravan.helper.ThemeHelper

@Composable
fun TalravanTheme(
    darkTheme: Boolean = ThemeHelper.isDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkThemeColors else LightThemeColors

    // Dimension set depends on the window size in dp.
    val density = LocalDensity.current
    val screenSize = LocalWindowInfo.current.containerSize
    val widthDp = with(density) { screenSize.width.toDp() }
    val heightDp = with(density) { screenSize.height.toDp() }
    val isTall = heightDp >= 675.dp
    val isWideLandscape = widthDp >= 600.dp && widthDp > heightDp
    // Being both tall and wide landscape takes priority. For example, an 800x500 dp window is wide
    // landscape but not tall, so it gets wideLandscapeDimensions, while a 400x800 dp portrait
    // window is only tall, so it gets tallDimensions.
    val dimens = when {
        isTall && isWideLandscape -> tallWideLandscapeDimensions
        isWideLandscape -> wideLandscapeDimensions
        isTall -> tallDimensions
        else -> defaultDimensions
    }

    MaterialTheme {
        CompositionLocalProvider(
            LocalAppDimens provides dimens,
            LocalAppColors provides colors,
            LocalAppAnimations provides defaultAnimations,
            LocalAppFonts provides defaultFonts,
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colors.colorPrimaryDark,
                backgroundColor = colors.colorPrimaryDark.copy(alpha = 0.3f)
            )
        ) {
            content()
        }
    }
}
