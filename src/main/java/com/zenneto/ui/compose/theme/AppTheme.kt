/*
 * Exposes the current colors, dimensions and fonts through composable getters, so they can only be
 * read during composition, from their composition locals.
 */
package com.zenneto.ui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    val color: Color
        @Composable
        get() = LocalAppColors.current
    val dimen: Dimension
        @Composable
        get() = LocalAppDimens.current
    val font: Font
        @Composable
        @ReadOnlyComposable
        get() = LocalAppFonts.current
}
