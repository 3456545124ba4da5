package com.talravan.ui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Reads theme values from composition locals, so callers get whatever the nearest provider
 * supplied.
 */
object TalravanTheme {

    /**
     * Marked read-only because the getter only reads a local and writes nothing to the
     * composition.
     */
    @Composable
    @ReadOnlyComposable
    val color: Color
        get() = LocalAppColors.current

    @Composable
    @ReadOnlyComposable
    val dimen: Dimension
        get() = LocalAppDimens.current

    @Composable
    @ReadOnlyComposable
    val animation: Animation
        get() = LocalAppAnimations.current

    @Composable
    @ReadOnlyComposable
    val font: Font
        get() = LocalAppFonts.current
}
