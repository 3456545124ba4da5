@file:JvmName("FontKt")

package com.talravan.ui.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Every default applies. Also read outside composition, e.g. by Font.tabularNumbers().
 */
val defaultFonts = Font()

/**
 * Static local: fonts never change at runtime. The default fonts apply when no provider is set.
 */
val LocalAppFonts = staticCompositionLocalOf { defaultFonts }
