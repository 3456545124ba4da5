/*
 * Holds the app's color palette as one read-only object whose constructor defaults come from the
 * top-level values in ColorKt. The isLight flag only changes defaults: it picks which of white and
 * black becomes colorPrimary and colorPrimaryDark and flips the themed grays. Each parameter is
 * copied into a property of the same name, so a palette is built once and then only read.
 */
package com.talravan.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color as ComposeColor

@Immutable
class Color(
    isLight: Boolean = true,
    translucent: ComposeColor = colorTranslucent,
    white: ComposeColor = com.talravan.ui.compose.theme.white,
    black: ComposeColor = com.talravan.ui.compose.theme.black,
    gray10: ComposeColor = com.talravan.ui.compose.theme.gray10,
    gray20: ComposeColor = com.talravan.ui.compose.theme.gray20,
    gray50: ComposeColor = com.talravan.ui.compose.theme.gray50,
    gray80: ComposeColor = com.talravan.ui.compose.theme.gray80,
    gray90: ComposeColor = com.talravan.ui.compose.theme.gray90,
    yellow: ComposeColor = com.talravan.ui.compose.theme.yellow,
    green: ComposeColor = com.talravan.ui.compose.theme.green,
    red: ComposeColor = com.talravan.ui.compose.theme.red,

    colorPrimary: ComposeColor = if (isLight) com.talravan.ui.compose.theme.white else com.talravan.ui.compose.theme.black,
    colorPrimaryDark: ComposeColor = if (isLight) com.talravan.ui.compose.theme.black else com.talravan.ui.compose.theme.white,

    // Themed grays swap to the opposite end of the gray scale in dark mode
    themedGray10: ComposeColor = if (isLight) gray10 else gray90,
    themedGray20: ComposeColor = if (isLight) gray20 else gray80,
    themedGray80: ComposeColor = if (isLight) gray80 else gray20,
    themedGray90: ComposeColor = if (isLight) gray90 else gray10,

    ratingWriting: ComposeColor = rating_writing,
    ratingSoft: ComposeColor = rating_soft,
    ratingScamp: ComposeColor = rating_scamp,
    ratingOriginal: ComposeColor = rating_original,
    ratingAdventurous: ComposeColor = rating_adventurous,
) {
    /**
     * Lets composables branch on the mode; it is false for DarkThemeColors.
     */
    val isLight: Boolean = isLight
    val translucent: ComposeColor = translucent
    val white: ComposeColor = white
    val black: ComposeColor = black
    val gray10: ComposeColor = gray10
    val gray20: ComposeColor = gray20
    val gray50: ComposeColor = gray50
    val gray80: ComposeColor = gray80
    val gray90: ComposeColor = gray90
    val yellow: ComposeColor = yellow
    val green: ComposeColor = green
    val red: ComposeColor = red
    /**
     * Always fully transparent, whatever is passed as translucent.
     */
    val transparent: ComposeColor = ComposeColor.Transparent
    // Dims the screen behind a modal content such as the picture preview.
    val modaleOverlayBackground: ComposeColor = black.copy(alpha = 0.6f)

    /**
     * colorPrimary's default reads the top-level white and black, not the parameters, so passing a
     * custom white alone leaves colorPrimary unchanged.
     */
    val colorPrimary: ComposeColor = colorPrimary
    val colorPrimaryDark: ComposeColor = colorPrimaryDark

    /**
     * Themed gray defaults read the gray parameters, so a custom gray10 becomes themedGray10 in
     * light mode and themedGray90 in dark mode.
     */
    val themedGray10: ComposeColor = themedGray10
    val themedGray20: ComposeColor = themedGray20
    val themedGray90: ComposeColor = themedGray90
    val themedGray80: ComposeColor = themedGray80

    val ratingWriting: ComposeColor = ratingWriting
    val ratingSoft: ComposeColor = ratingSoft
    val ratingScamp: ComposeColor = ratingScamp
    val ratingOriginal: ComposeColor = ratingOriginal
    val ratingAdventurous: ComposeColor = ratingAdventurous
}
