@file:JvmName("DimensionKt")

package com.talravan.ui.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Phones under 675dp of height: the launch flow sits a little higher, so the form and its button
 * still fit above the keyboard.
 */
val defaultDimensions = Dimension(
    launchFlowTitleBias = 0.25f,
    launchFlowButtonBias = 0.78f,
)

/**
 * Heights of 675dp or more keep every default.
 */
val tallDimensions = Dimension()

/**
 * Wide landscape windows under 675dp of height: content columns take half the width, and the
 * toolbar is lower.
 */
val wideLandscapeDimensions = Dimension(
    toolbarHeight = 48.dp,
    containerWidthFraction = 0.5f,
    registrationPicturesContentWidthFraction = 0.5f,
    launchFlowTitleBias = 0.25f,
    launchFlowButtonBias = 0.78f,
)

/**
 * Tall and wide landscape windows (tablets): content columns take half the width.
 */
val tallWideLandscapeDimensions = Dimension(
    containerWidthFraction = 0.5f,
    registrationPicturesContentWidthFraction = 0.5f,
)

/**
 * Static local: the set changes only with the window size class. The default set applies when no
 * provider is set.
 */
val LocalAppDimens = staticCompositionLocalOf { defaultDimensions }
