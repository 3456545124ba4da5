/*
 * Holds the app palette, where every color has a default and the mode-dependent ones are picked
 * from isLight when an instance is built. Defaults are evaluated in order, so isLight, declared
 * first, steers all later defaults, and any color passed explicitly overrides that choice.
 */
package com.zenneto.ui.compose.theme

/**
 * colorPrimary and colorPrimaryDark swap white and black between modes, so the dark one contrasts
 * with the primary background; background colors use light_gray in light mode and a dark gray in
 * dark mode, and the enabled and disabled send-button colors swap the two lighter grays.
 */
class Color(
    val isLight: Boolean = true,
    val translucent: androidx.compose.ui.graphics.Color = colorTranslucent,
    val white: androidx.compose.ui.graphics.Color = com.zenneto.ui.compose.theme.white,
    val black: androidx.compose.ui.graphics.Color = com.zenneto.ui.compose.theme.black,
    val lightGray: androidx.compose.ui.graphics.Color = light_gray,
    val intermediateLightGray: androidx.compose.ui.graphics.Color = intermediate_light_gray,
    val intermediateDarkGray: androidx.compose.ui.graphics.Color = intermediate_dark_gray,
    val yellow: androidx.compose.ui.graphics.Color = com.zenneto.ui.compose.theme.yellow,

    // Application main colors
    val colorPrimary: androidx.compose.ui.graphics.Color = if (isLight) com.zenneto.ui.compose.theme.white else com.zenneto.ui.compose.theme.black,
    val colorPrimaryDark: androidx.compose.ui.graphics.Color = if (isLight) com.zenneto.ui.compose.theme.black else com.zenneto.ui.compose.theme.white,

    val reminderBackground: androidx.compose.ui.graphics.Color = if (isLight) light_gray else dark_gray,
    val snackBarCustomBackground: androidx.compose.ui.graphics.Color = if (isLight) light_gray else dark_gray,
    val informationBackground: androidx.compose.ui.graphics.Color = if (isLight) light_gray else dark_gray,
    val threadEditBackground: androidx.compose.ui.graphics.Color = if (isLight) light_gray else intermediate_dark_gray,

    val threadSendButtonEnable: androidx.compose.ui.graphics.Color = if (isLight) intermediate_light_gray else light_gray,
    val threadSendButtonUnEnable: androidx.compose.ui.graphics.Color = if (isLight) light_gray else intermediate_light_gray
)
