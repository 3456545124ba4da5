@file:JvmName("AnimationKt")

package com.talravan.ui.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Every default applies.
 */
val defaultAnimations = Animation()

/**
 * Static local: animation values never change at runtime. The default animations apply when no
 * provider is set.
 */
val LocalAppAnimations = staticCompositionLocalOf { defaultAnimations }
