/*
 * Reads colors, dimensions, animations and fonts from composition locals, so callers get whatever
 * the nearest enclosing provider supplies; these getters work only inside composable code.
 */
package com.talravan.ui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object TalravanTheme {

    val color: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current

    val dimen: Dimension
        @Composable
        @ReadOnlyComposable
        get() = LocalAppDimens.current

    val animation: Animation
        @Composable
        @ReadOnlyComposable
        get() = LocalAppAnimations.current

    val font: Font
        @Composable
        @ReadOnlyComposable
        get() = LocalAppFonts.current
}
